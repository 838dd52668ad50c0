/*
 * libdrumplayer: the native audio engine behind com.GarroTra.AudioPlayer.Player.
 * It keeps the loaded WAV voices (16-bit PCM, mono or stereo) with their gain, pan and play
 * position, and mixes the playing voices into a stereo 16-bit output stream that the sound
 * device pulls (device.c). Voices play at the stream's rate as they are, without conversion.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int16_t *samples; /* interleaved frames */
    int channels, frames, position, playing;
    float gain, pan;
} Voice;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Voice *voices;
static int voice_count;
static int stream_open, stream_started;

static unsigned le16(const uint8_t *p) { return p[0] | p[1] << 8; }
static uint32_t le32(const uint8_t *p) { return le16(p) | (uint32_t) le16(p + 2) << 16; }

/* The voice at index, or NULL; with grow, the table grows to hold it. */
static Voice *voice_at(int index, int grow) {
    if (index < 0) return NULL;
    if (index >= voice_count) {
        Voice *more = grow ? realloc(voices, (index + 1) * sizeof(Voice)) : NULL;
        if (!more) return NULL;
        memset(more + voice_count, 0, (index + 1 - voice_count) * sizeof(Voice));
        voices = more;
        voice_count = index + 1;
    }
    return &voices[index];
}

/* Reads a RIFF/WAVE file of 16-bit PCM, mono or stereo, into v; 0 for anything else. */
static int parse_wav(const uint8_t *b, uint32_t n, Voice *v) {
    unsigned format = 0, channels = 0, bits = 0;
    if (n < 12 || memcmp(b, "RIFF", 4) || memcmp(b + 8, "WAVE", 4)) return 0;
    for (uint32_t at = 12; at + 8 <= n;) {
        const uint8_t *body = b + at + 8;
        uint32_t size = le32(b + at + 4);
        if (size > n - at - 8) size = n - at - 8;
        if (!memcmp(b + at, "fmt ", 4) && size >= 16) {
            format = le16(body);
            channels = le16(body + 2);
            bits = le16(body + 14);
        } else if (!memcmp(b + at, "data", 4)) {
            if (format != 1 || bits != 16 || channels < 1 || channels > 2) return 0;
            v->channels = channels;
            v->frames = size / (2 * channels);
            v->samples = malloc((size_t) v->frames * channels * 2 + 1);
            if (!v->samples) return 0;
            for (uint32_t i = 0; i < (uint32_t) v->frames * channels; i++)
                v->samples[i] = (int16_t) le16(body + 2 * i);
            return 1;
        }
        at += 8 + size + (size & 1);
    }
    return 0;
}

/*
 * The stream's callback: mixes the playing voices into frames stereo frames of out and returns
 * how many it wrote, 0 while the stream isn't started. A voice plays once from where it stands;
 * each voice's share is its sample at its gain (a pan below 0 lowers the right side, above 0 the
 * left), and the sum clips to 16 bits.
 */
int drumplayer_mix(jshort *out, int frames) {
    pthread_mutex_lock(&lock);
    if (!stream_started) frames = 0;
    for (int f = 0; f < frames; f++) {
        int sum[2] = {0, 0};
        for (Voice *v = voices; v < voices + voice_count; v++) {
            if (!v->playing) continue;
            const int16_t *s = v->samples + v->position * v->channels;
            sum[0] += (int) (s[0] * v->gain * (v->pan > 0 ? 1 - v->pan : 1));
            sum[1] += (int) (s[v->channels - 1] * v->gain * (v->pan < 0 ? 1 + v->pan : 1));
            if (++v->position == v->frames) v->playing = 0;
        }
        for (int c = 0; c < 2; c++)
            out[2 * f + c] = sum[c] > 32767 ? 32767 : sum[c] < -32768 ? -32768 : sum[c];
    }
    pthread_mutex_unlock(&lock);
    return frames;
}

JNIEXPORT jboolean JNICALL Java_com_GarroTra_AudioPlayer_Player_loadWavAssetNative(
        JNIEnv *env, jclass cls, jbyteArray bytes, jint index, jfloat pan, jint buffer_size) {
    Voice loaded = {0};
    jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
    int ok = parse_wav((const uint8_t *) b, (*env)->GetArrayLength(env, bytes), &loaded);
    (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
    if (!ok) return JNI_FALSE;
    loaded.gain = 1;
    loaded.pan = pan;
    pthread_mutex_lock(&lock);
    Voice *v = voice_at(index, 1);
    if (v) {
        free(v->samples);
        *v = loaded;
    }
    pthread_mutex_unlock(&lock);
    if (!v) free(loaded.samples);
    return v != NULL;
}

JNIEXPORT void JNICALL Java_com_GarroTra_AudioPlayer_Player_unloadWavAssetsNative(
        JNIEnv *env, jclass cls, jint index) {
    pthread_mutex_lock(&lock);
    Voice *v = voice_at(index, 0);
    if (v) {
        free(v->samples);
        memset(v, 0, sizeof *v);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_GarroTra_AudioPlayer_Player_setGain(
        JNIEnv *env, jclass cls, jint index, jfloat gain) {
    pthread_mutex_lock(&lock);
    Voice *v = voice_at(index, 0);
    if (v) v->gain = gain;
    pthread_mutex_unlock(&lock);
}

/* Starts the voice from its start, or restarts it where it already plays. */
JNIEXPORT void JNICALL Java_com_GarroTra_AudioPlayer_Player_Play(JNIEnv *env, jclass cls, jint index) {
    pthread_mutex_lock(&lock);
    Voice *v = voice_at(index, 0);
    if (v && v->frames > 0) {
        v->position = 0;
        v->playing = 1;
    }
    pthread_mutex_unlock(&lock);
}

/* Opens the output stream, stopped. The stand-in device plays at whatever rate it is read. */
JNIEXPORT void JNICALL Java_com_GarroTra_AudioPlayer_Player_setupAudioStreamNative(
        JNIEnv *env, jclass cls, jint sample_rate) {
    pthread_mutex_lock(&lock);
    stream_open = 1;
    stream_started = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_GarroTra_AudioPlayer_Player_startAudioStreamNative(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    stream_started = stream_open;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_GarroTra_AudioPlayer_Player_teardownAudioStreamNative(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    stream_open = stream_started = 0;
    pthread_mutex_unlock(&lock);
}

/* Closes the stream if it is open, then opens and starts it again. */
JNIEXPORT void JNICALL Java_com_GarroTra_AudioPlayer_Player_restartStream(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    stream_open = stream_started = 1;
    pthread_mutex_unlock(&lock);
}
