/*
 * Stand-in for the native library fdkaacwrap: the JNI methods of com.h3d.anchorvideo.audio
 * AudioEncodeFDKAAC. Plain: there is no AAC encoder here. It keeps the parameters it is given,
 * answers the encoder info with a 2-byte AudioSpecificConfig built from the object type, sample
 * rate and channel mode set, and "encodes" by passing each PCM frame through unchanged (cut to the
 * output buffer).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define JNI_FN(name) Java_com_h3d_anchorvideo_audio_AudioEncodeFDKAAC_##name

#define PARAM_AOT 0x0100
#define PARAM_SAMPLERATE 0x0103
#define PARAM_CHANNELMODE 0x0106
#define MAX_PARAMS 32
#define FRAME_LENGTH 1024
#define MAX_OUT_BYTES_PER_CHANNEL 768

typedef struct {
    int channels;
    int count;
    jint ids[MAX_PARAMS];
    jint values[MAX_PARAMS];
} Encoder;

static const int sample_rates[] = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

static int rate_index(int rate) {
    for (int i = 0; i < (int) (sizeof sample_rates / sizeof sample_rates[0]); i++) {
        if (sample_rates[i] == rate) {
            return i;
        }
    }
    return -1;
}

static Encoder *encoder_of(jlong handle) {
    return (Encoder *) (intptr_t) handle;
}

/* The value set for param, or fallback. */
static jint param(const Encoder *e, jint id, jint fallback) {
    for (int i = 0; i < e->count; i++) {
        if (e->ids[i] == id) {
            return e->values[i];
        }
    }
    return fallback;
}

JNIEXPORT jlong JNICALL JNI_FN(nativeAACEncOpen)(JNIEnv *env, jclass cls, jint audioCodec, jint channels) {
    if (channels < 1 || channels > 8) {
        return 0;
    }
    Encoder *e = calloc(1, sizeof(Encoder));
    if (e == NULL) {
        return 0;
    }
    e->channels = channels;
    return (jlong) (intptr_t) e;
}

/* 0 when taken; 1 for a value the parameter cannot have, or when the table is full. */
JNIEXPORT jint JNICALL JNI_FN(nativeAACEncoderSetParam)(JNIEnv *env, jclass cls, jlong handle, jint id, jint value) {
    Encoder *e = encoder_of(handle);
    if (e == NULL) {
        return 1;
    }
    if ((id == PARAM_AOT && (value < 1 || value > 31))
            || (id == PARAM_SAMPLERATE && rate_index(value) < 0)
            || (id == PARAM_CHANNELMODE && (value < 1 || value > e->channels))) {
        return 1;
    }
    for (int i = 0; i < e->count; i++) {
        if (e->ids[i] == id) {
            e->values[i] = value;
            return 0;
        }
    }
    if (e->count == MAX_PARAMS) {
        return 1;
    }
    e->ids[e->count] = id;
    e->values[e->count] = value;
    e->count++;
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(nativeAACEncoderGetParam)(JNIEnv *env, jclass cls, jlong handle, jint id) {
    Encoder *e = encoder_of(handle);
    return e == NULL ? 0 : param(e, id, 0);
}

/* Seven ints (max output bytes, max ancillary bytes, input fill level, input channels, frame
 * length, encoder delay, config size) and the AudioSpecificConfig. */
JNIEXPORT jint JNICALL JNI_FN(nativeAACEncInfo)(JNIEnv *env, jclass cls, jlong handle, jintArray ints, jbyteArray conf) {
    Encoder *e = encoder_of(handle);
    if (e == NULL || ints == NULL || conf == NULL
            || (*env)->GetArrayLength(env, ints) < 7 || (*env)->GetArrayLength(env, conf) < 2) {
        return 1;
    }
    int aot = param(e, PARAM_AOT, 2);
    int index = rate_index(param(e, PARAM_SAMPLERATE, 44100));
    int channel_mode = param(e, PARAM_CHANNELMODE, e->channels);
    jbyte asc[2];
    asc[0] = (jbyte) ((aot << 3) | (index >> 1));
    asc[1] = (jbyte) (((index & 1) << 7) | (channel_mode << 3));
    jint info[7] = {MAX_OUT_BYTES_PER_CHANNEL * e->channels, 0, 0, e->channels, FRAME_LENGTH, 0, 2};
    (*env)->SetIntArrayRegion(env, ints, 0, 7, info);
    (*env)->SetByteArrayRegion(env, conf, 0, 2, asc);
    return 0;
}

/* With no input it only checks the handle (0); otherwise it copies the PCM into out and returns
 * the byte count, -1 for a bad call. */
JNIEXPORT jint JNICALL JNI_FN(nativeAACEncEncode)(JNIEnv *env, jclass cls, jlong handle, jbyteArray in, jint size, jbyteArray out) {
    Encoder *e = encoder_of(handle);
    if (e == NULL) {
        return -1;
    }
    if (in == NULL) {
        return 0;
    }
    if (out == NULL) {
        return -1;
    }
    jsize n = size;
    jsize in_length = (*env)->GetArrayLength(env, in);
    jsize out_length = (*env)->GetArrayLength(env, out);
    if (n > in_length) {
        n = in_length;
    }
    if (n > out_length) {
        n = out_length;
    }
    if (n <= 0) {
        return 0;
    }
    jbyte *pcm = (*env)->GetByteArrayElements(env, in, NULL);
    if (pcm == NULL) {
        return -1;
    }
    (*env)->SetByteArrayRegion(env, out, 0, n, pcm);
    (*env)->ReleaseByteArrayElements(env, in, pcm, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL JNI_FN(nativeAACEncClose)(JNIEnv *env, jclass cls, jlong handle) {
    Encoder *e = encoder_of(handle);
    if (e == NULL) {
        return 1;
    }
    free(e);
    return 0;
}
