/*
 * Plays drum samples through a native audio library, with one voice per DrumSound constant indexed
 * by its ordinal. The constructor sets up and starts the native stream, then posts a delayed
 * main-thread task that loads every sounds/<name>.wav asset into native code and restarts the
 * stream. playSound maps a name to its voice, sets the voice's gain and plays it.
 */
package com.GarroTra.AudioPlayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

import unnamed.DrumSound;

public class Player {
    public final boolean streaming;
    /**
     * Static, so every Player shares these values; bufferSize is passed with each sample to
     * loadWavAssetNative.
     */
    public static int sampleRate = 1;
    public static int bufferSize = 1;
    public boolean enabled = false;
    public Context context;
    public Player(Context context){
        this.streaming = false;
        this.context = context;
        this.setupAudioStreamNative(Player.sampleRate);
        startAudioStreamNative();
        // Load the sounds and restart the stream shortly after startup, on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(this::reinitialize,15);

    }
    private void reinitialize(){
        loadSounds();
        restartStream();
    }
    public void release(){
        teardownAudioStreamNative();
        for (DrumSound sound : DrumSound.values()) {
            unloadWavAssetsNative(sound.ordinal());
        }
    }
    public final int soundIndex(String sound){
        DrumSound drumSound;
        try {
            drumSound = DrumSound.valueOf(sound);
        } catch (IllegalArgumentException e) {
            return -1;
        }
        // An unknown name makes valueOf throw and returns -1 above, so here a match yields its
        // ordinal, such as 0 for the first constant.
        return (drumSound != null) ? DrumSound.valueOf(sound).ordinal() : - 1;
    }
    public void loadSounds(){
        // The stream is torn down while samples load; reinitialize calls restartStream only after
        // loadSounds returns.
        teardownAudioStreamNative();
        AssetManager am = this.context.getAssets();
        for (DrumSound sound : DrumSound.values()){
            try{
                AssetFileDescriptor afd = am.openFd("sounds/"+sound.toString()+".wav");
                InputStream is = afd.createInputStream();
                int sz =  Math.toIntExact(afd.getLength());
                byte[] bytes = new byte[sz];
                is.read(bytes, 0, sz);
                loadWavAssetNative(bytes, sound.ordinal(), 0f, this.bufferSize);
                is.close();
                afd.close();
                log("LoadSound : " + sound.ordinal() +sound.toString());
            }catch (Exception e){
                log("LoadSound Error: " + e.getMessage());
            }
        }
    }
    public void playSound(String sound,float vol){
        int voice = soundIndex(sound);
        if (voice == -1) return;
        // The gain is set before Play so the voice starts at the requested volume.
        setGain(voice,vol);
        Player.Play(voice);
    }
    // Logging is disabled
    public final void log(String message){
    }
    static {
        // Runs once at class initialization, before any native method is called.
        System.loadLibrary("drumplayer");
    }

    public static native void Play(int voiceIndex);
    public static native boolean loadWavAssetNative(byte[] bytes, int assetIndex,float Pan, int bufferSize);
    public static native void restartStream();
    public static native void setGain(int voiceIndex, float gain);
    public static native void setupAudioStreamNative(int sampleRate);
    public static native void startAudioStreamNative();
    public static native void teardownAudioStreamNative();
    public static native void unloadWavAssetsNative(int index);

}
