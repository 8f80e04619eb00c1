/*
 * Stand-in for the native library aflv: the JNI methods of com.h3d.anchorvideo.flvdata
 * FlvDataProcessor, which pack an FLV stream for real. It builds the FLV file header, the
 * onMetaData script tag (AMF0), the AVC and AAC sequence-header tags, and one tag per video frame
 * (Annex-B NAL units turned into 4-byte length-prefixed ones, a frame being split into its slices
 * when multi-slice is on and taken as one NAL unit when it is off; SPS, PPS and access-unit
 * delimiters are left out of frames, a frame's SPS/PPS being kept for the sequence header when none
 * was set)
 * or per AAC frame (an ADTS header, if any, stripped). Every chunk ends with four spare bytes for
 * the PreviousTagSize, which the Java side fills in.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define JNI_FN(name) Java_com_h3d_anchorvideo_flvdata_FlvDataProcessor_##name

#define TAG_AUDIO 8
#define TAG_VIDEO 9
#define TAG_SCRIPT 18

typedef struct {
    uint8_t *data;
    size_t length;
} Bytes;

typedef struct {
    int has_video;
    int has_audio;
    int multi_slice;
    int width;
    int height;
    int fps;
    int bitrate;
    Bytes sps;
    Bytes pps;
    Bytes asc;
} Flv;

/* A growable output buffer; failed is set when memory runs out. */
typedef struct {
    uint8_t *data;
    size_t length;
    size_t capacity;
    int failed;
} Buffer;

static void put(Buffer *b, const void *bytes, size_t n) {
    if (b->failed) {
        return;
    }
    if (b->length + n > b->capacity) {
        size_t capacity = b->capacity == 0 ? 256 : b->capacity;
        while (capacity < b->length + n) {
            capacity *= 2;
        }
        uint8_t *grown = realloc(b->data, capacity);
        if (grown == NULL) {
            b->failed = 1;
            return;
        }
        b->data = grown;
        b->capacity = capacity;
    }
    memcpy(b->data + b->length, bytes, n);
    b->length += n;
}

static void put8(Buffer *b, unsigned v) {
    uint8_t x = (uint8_t) v;
    put(b, &x, 1);
}

static void put16(Buffer *b, unsigned v) {
    put8(b, v >> 8);
    put8(b, v);
}

static void put24(Buffer *b, unsigned v) {
    put8(b, v >> 16);
    put8(b, v >> 8);
    put8(b, v);
}

static void put32(Buffer *b, uint32_t v) {
    put8(b, v >> 24);
    put8(b, v >> 16);
    put8(b, v >> 8);
    put8(b, v);
}

static void set24(Buffer *b, size_t at, unsigned v) {
    if (!b->failed) {
        b->data[at] = (uint8_t) (v >> 16);
        b->data[at + 1] = (uint8_t) (v >> 8);
        b->data[at + 2] = (uint8_t) v;
    }
}

/* Starts a tag: type, data size (filled by tag_end), timestamp with its extension byte, stream 0. */
static size_t tag_begin(Buffer *b, int type, int32_t timestamp) {
    uint32_t ts = (uint32_t) timestamp;
    put8(b, type);
    size_t size_at = b->length;
    put24(b, 0);
    put24(b, ts & 0xFFFFFF);
    put8(b, ts >> 24);
    put24(b, 0);
    return size_at;
}

/* Fills in the data size and appends the four spare PreviousTagSize bytes. */
static void tag_end(Buffer *b, size_t size_at) {
    set24(b, size_at, (unsigned) (b->length - (size_at + 10)));
    put32(b, 0);
}

static void amf_string(Buffer *b, const char *s) {
    size_t n = strlen(s);
    put16(b, (unsigned) n);
    put(b, s, n);
}

static void amf_number(Buffer *b, const char *name, double value) {
    uint64_t bits;
    memcpy(&bits, &value, sizeof bits);
    amf_string(b, name);
    put8(b, 0x00);
    put32(b, (uint32_t) (bits >> 32));
    put32(b, (uint32_t) bits);
}

static void amf_boolean(Buffer *b, const char *name, int value) {
    amf_string(b, name);
    put8(b, 0x01);
    put8(b, value ? 1 : 0);
}

static Flv *flv_of(jlong handle) {
    return (Flv *) (intptr_t) handle;
}

static jbyteArray to_java(JNIEnv *env, Buffer *b) {
    jbyteArray out = NULL;
    if (!b->failed) {
        out = (*env)->NewByteArray(env, (jsize) b->length);
        if (out != NULL) {
            (*env)->SetByteArrayRegion(env, out, 0, (jsize) b->length, (const jbyte *) b->data);
        }
    }
    free(b->data);
    return out;
}

static int bytes_set(Bytes *to, const uint8_t *from, size_t n) {
    uint8_t *copy = malloc(n > 0 ? n : 1);
    if (copy == NULL) {
        return 0;
    }
    memcpy(copy, from, n);
    free(to->data);
    to->data = copy;
    to->length = n;
    return 1;
}

/* Length of the Annex-B start code at p (3 or 4 bytes), or 0. */
static size_t start_code(const uint8_t *p, size_t left) {
    if (left >= 4 && p[0] == 0 && p[1] == 0 && p[2] == 0 && p[3] == 1) {
        return 4;
    }
    if (left >= 3 && p[0] == 0 && p[1] == 0 && p[2] == 1) {
        return 3;
    }
    return 0;
}

/* Calls found(nal, length) for each NAL unit of an Annex-B buffer; a buffer without start codes
 * is one NAL unit. Returns 0 when found fails. */
static int each_nal(const uint8_t *p, size_t n, int (*found)(void *, const uint8_t *, size_t), void *arg) {
    size_t i = 0;
    size_t first = start_code(p, n);
    if (first == 0) {
        return n == 0 ? 1 : found(arg, p, n);
    }
    i = first;
    while (i < n) {
        size_t begin = i;
        size_t next = 0;
        while (i < n && (next = start_code(p + i, n - i)) == 0) {
            i++;
        }
        size_t end = i;
        if (end > begin && !found(arg, p + begin, end - begin)) {
            return 0;
        }
        i += next;
    }
    return 1;
}

static int strip_start_code(Bytes *to, const uint8_t *p, size_t n) {
    size_t skip = start_code(p, n);
    return bytes_set(to, p + skip, n - skip);
}

static int set_from_java(JNIEnv *env, jbyteArray array, int (*set)(Bytes *, const uint8_t *, size_t), Bytes *to) {
    if (array == NULL) {
        return 0;
    }
    jsize n = (*env)->GetArrayLength(env, array);
    if (n <= 0) {
        return 0;
    }
    jbyte *p = (*env)->GetByteArrayElements(env, array, NULL);
    if (p == NULL) {
        return 0;
    }
    int ok = set(to, (const uint8_t *) p, (size_t) n);
    (*env)->ReleaseByteArrayElements(env, array, p, JNI_ABORT);
    return ok;
}

JNIEXPORT jlong JNICALL JNI_FN(nativeCreateObj)(JNIEnv *env, jobject self, jboolean video, jboolean audio, jboolean multiSlice) {
    Flv *flv = calloc(1, sizeof(Flv));
    if (flv == NULL) {
        return 0;
    }
    flv->has_video = video;
    flv->has_audio = audio;
    flv->multi_slice = multiSlice;
    return (jlong) (intptr_t) flv;
}

JNIEXPORT jboolean JNICALL JNI_FN(nativeReleaseObj)(JNIEnv *env, jobject self, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL) {
        return JNI_FALSE;
    }
    free(flv->sps.data);
    free(flv->pps.data);
    free(flv->asc.data);
    free(flv);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL JNI_FN(nativeSetVideoParams)(JNIEnv *env, jobject self, jint width, jint height, jint fps, jint bitrate, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL || width <= 0 || height <= 0) {
        return JNI_FALSE;
    }
    flv->width = width;
    flv->height = height;
    flv->fps = fps;
    flv->bitrate = bitrate;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL JNI_FN(nativeSetVideoSPS)(JNIEnv *env, jobject self, jbyteArray sps, jlong handle) {
    Flv *flv = flv_of(handle);
    return flv != NULL && set_from_java(env, sps, strip_start_code, &flv->sps) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_FN(nativeSetVideoPPS)(JNIEnv *env, jobject self, jbyteArray pps, jlong handle) {
    Flv *flv = flv_of(handle);
    return flv != NULL && set_from_java(env, pps, strip_start_code, &flv->pps) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_FN(nativeSetAudioSpecificConfig)(JNIEnv *env, jobject self, jbyteArray asc, jlong handle) {
    Flv *flv = flv_of(handle);
    return flv != NULL && set_from_java(env, asc, bytes_set, &flv->asc) ? JNI_TRUE : JNI_FALSE;
}

/* "FLV", version 1, the track flags, the header size 9, and four spare bytes. */
JNIEXPORT jbyteArray JNICALL JNI_FN(nativeGetFlvHeader)(JNIEnv *env, jobject self, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL) {
        return NULL;
    }
    Buffer b = {0};
    put(&b, "FLV", 3);
    put8(&b, 1);
    put8(&b, (flv->has_audio ? 0x04 : 0) | (flv->has_video ? 0x01 : 0));
    put32(&b, 9);
    put32(&b, 0);
    return to_java(env, &b);
}

/* Sampling rate of an AudioSpecificConfig, or 0. */
static int asc_sample_rate(const Bytes *asc) {
    static const int rates[] = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    if (asc->length < 2) {
        return 0;
    }
    int index = ((asc->data[0] & 0x07) << 1) | (asc->data[1] >> 7);
    return index < 13 ? rates[index] : 0;
}

static int asc_channels(const Bytes *asc) {
    return asc->length < 2 ? 0 : (asc->data[1] >> 3) & 0x0F;
}

/* The onMetaData script tag: the size, rate and codecs of the enabled tracks. */
JNIEXPORT jbyteArray JNICALL JNI_FN(nativeGetScriptObject)(JNIEnv *env, jobject self, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL) {
        return NULL;
    }
    Buffer b = {0};
    size_t size_at = tag_begin(&b, TAG_SCRIPT, 0);
    put8(&b, 0x02);
    amf_string(&b, "onMetaData");
    put8(&b, 0x08);
    size_t count_at = b.length;
    put32(&b, 0);
    unsigned count = 0;
    amf_number(&b, "duration", 0);
    count++;
    if (flv->has_video) {
        amf_number(&b, "width", flv->width);
        amf_number(&b, "height", flv->height);
        amf_number(&b, "framerate", flv->fps);
        amf_number(&b, "videodatarate", flv->bitrate / 1000.0);
        amf_number(&b, "videocodecid", 7);
        count += 5;
    }
    if (flv->has_audio) {
        amf_number(&b, "audiocodecid", 10);
        amf_number(&b, "audiosamplerate", asc_sample_rate(&flv->asc));
        amf_number(&b, "audiosamplesize", 16);
        amf_boolean(&b, "stereo", asc_channels(&flv->asc) >= 2);
        count += 4;
    }
    put24(&b, 0x000009);
    if (!b.failed) {
        b.data[count_at] = (uint8_t) (count >> 24);
        b.data[count_at + 1] = (uint8_t) (count >> 16);
        b.data[count_at + 2] = (uint8_t) (count >> 8);
        b.data[count_at + 3] = (uint8_t) count;
    }
    tag_end(&b, size_at);
    return to_java(env, &b);
}

/* The AVC sequence header (AVCDecoderConfigurationRecord); null until the SPS and PPS are known. */
JNIEXPORT jbyteArray JNICALL JNI_FN(nativeGetVideoTrackHeader)(JNIEnv *env, jobject self, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL || flv->sps.length < 4 || flv->pps.length == 0) {
        return NULL;
    }
    Buffer b = {0};
    size_t size_at = tag_begin(&b, TAG_VIDEO, 0);
    put8(&b, 0x17);
    put8(&b, 0x00);
    put24(&b, 0);
    put8(&b, 1);
    put8(&b, flv->sps.data[1]);
    put8(&b, flv->sps.data[2]);
    put8(&b, flv->sps.data[3]);
    put8(&b, 0xFF);
    put8(&b, 0xE1);
    put16(&b, (unsigned) flv->sps.length);
    put(&b, flv->sps.data, flv->sps.length);
    put8(&b, 1);
    put16(&b, (unsigned) flv->pps.length);
    put(&b, flv->pps.data, flv->pps.length);
    tag_end(&b, size_at);
    return to_java(env, &b);
}

/* The AAC sequence header carrying the AudioSpecificConfig; null until it is known. */
JNIEXPORT jbyteArray JNICALL JNI_FN(nativeGetAudioTrackHeader)(JNIEnv *env, jobject self, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL || flv->asc.length == 0) {
        return NULL;
    }
    Buffer b = {0};
    size_t size_at = tag_begin(&b, TAG_AUDIO, 0);
    put8(&b, 0xAF);
    put8(&b, 0x00);
    put(&b, flv->asc.data, flv->asc.length);
    tag_end(&b, size_at);
    return to_java(env, &b);
}

typedef struct {
    Flv *flv;
    Buffer *out;
} Frame;

static int frame_nal(void *arg, const uint8_t *nal, size_t n) {
    Frame *frame = arg;
    int type = nal[0] & 0x1F;
    if (type == 7) {
        return frame->flv->sps.length > 0 || bytes_set(&frame->flv->sps, nal, n);
    }
    if (type == 8) {
        return frame->flv->pps.length > 0 || bytes_set(&frame->flv->pps, nal, n);
    }
    if (type == 9) {
        return 1;
    }
    put32(frame->out, (uint32_t) n);
    put(frame->out, nal, n);
    return !frame->out->failed;
}

/* One video tag for one frame; null for a frame that carries no picture data. */
JNIEXPORT jbyteArray JNICALL JNI_FN(nativeGetVideoPacket)(JNIEnv *env, jobject self, jint timestamp, jbyteArray nalu, jint length, jboolean keyFrame, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL || nalu == NULL || length <= 0 || length > (*env)->GetArrayLength(env, nalu)) {
        return NULL;
    }
    jbyte *p = (*env)->GetByteArrayElements(env, nalu, NULL);
    if (p == NULL) {
        return NULL;
    }
    Buffer b = {0};
    size_t size_at = tag_begin(&b, TAG_VIDEO, timestamp);
    put8(&b, keyFrame ? 0x17 : 0x27);
    put8(&b, 0x01);
    put24(&b, 0);
    size_t body_at = b.length;
    Frame frame = {flv, &b};
    int ok;
    if (flv->multi_slice) {
        ok = each_nal((const uint8_t *) p, (size_t) length, frame_nal, &frame);
    } else {
        size_t skip = start_code((const uint8_t *) p, (size_t) length);
        ok = (size_t) length == skip || frame_nal(&frame, (const uint8_t *) p + skip, (size_t) length - skip);
    }
    (*env)->ReleaseByteArrayElements(env, nalu, p, JNI_ABORT);
    if (!ok || b.length == body_at) {
        free(b.data);
        return NULL;
    }
    tag_end(&b, size_at);
    return to_java(env, &b);
}

/* One audio tag for one AAC frame. */
JNIEXPORT jbyteArray JNICALL JNI_FN(nativeGetAudioPacket)(JNIEnv *env, jobject self, jint timestamp, jbyteArray aac, jint length, jlong handle) {
    Flv *flv = flv_of(handle);
    if (flv == NULL || aac == NULL || length <= 0 || length > (*env)->GetArrayLength(env, aac)) {
        return NULL;
    }
    jbyte *p = (*env)->GetByteArrayElements(env, aac, NULL);
    if (p == NULL) {
        return NULL;
    }
    const uint8_t *frame = (const uint8_t *) p;
    size_t n = (size_t) length;
    if (n >= 7 && frame[0] == 0xFF && (frame[1] & 0xF6) == 0xF0) {
        size_t header = (frame[1] & 0x01) ? 7 : 9; /* protection_absent: no CRC */
        if (n > header) {
            frame += header;
            n -= header;
        }
    }
    Buffer b = {0};
    size_t size_at = tag_begin(&b, TAG_AUDIO, timestamp);
    put8(&b, 0xAF);
    put8(&b, 0x01);
    put(&b, frame, n);
    tag_end(&b, size_at);
    (*env)->ReleaseByteArrayElements(env, aac, p, JNI_ABORT);
    return to_java(env, &b);
}
