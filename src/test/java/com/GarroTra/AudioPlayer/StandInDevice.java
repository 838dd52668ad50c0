package com.GarroTra.AudioPlayer;

/** The tests' read-back of the stand-in sound device (src/main/cpp/device.c). */
public class StandInDevice {
    /** Pulls interleaved stereo frames from the output stream into out; returns how many, 0 while no stream is started. */
    public static native int read(short[] out);
}
