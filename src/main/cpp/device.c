/*
 * Stand-in for the sound device: there is no audio hardware here. The device pulls the engine's
 * output stream only when it is read, through the Java class com.GarroTra.AudioPlayer.StandInDevice
 * (the tests' read-back): read(short[] out) fills out with interleaved stereo 16-bit frames and
 * returns how many it wrote, 0 while no stream is started.
 */
#include <jni.h>

int drumplayer_mix(jshort *out, int frames); /* drumplayer.c */

JNIEXPORT jint JNICALL Java_com_GarroTra_AudioPlayer_StandInDevice_read(JNIEnv *env, jclass cls, jshortArray out) {
    jshort *frames = (*env)->GetShortArrayElements(env, out, NULL);
    jint written = drumplayer_mix(frames, (*env)->GetArrayLength(env, out) / 2);
    (*env)->ReleaseShortArrayElements(env, out, frames, 0);
    return written;
}
