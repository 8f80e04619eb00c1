/*
 * Stand-in for the native library video_base: the JNI functions that the Java class
 * com.h3d.qqx5.model.video.swignew.video_baseJNI declares. The vectors (long long, int, string)
 * and the int-to-int map really hold their values in native memory; the log functions write to
 * stderr, filtered by the level given to InitLogC (Android priorities: 3 debug, 4 info, 5 warn,
 * 6 error). Out-of-range indices and missing keys throw IndexOutOfBoundsException, a null handle
 * or string NullPointerException.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define JNI_FN(name) Java_com_h3d_qqx5_model_video_swignew_video_1baseJNI_##name

static void throw_java(JNIEnv *env, const char *cls, const char *msg) {
    jclass c = (*env)->FindClass(env, cls);
    if (c != NULL) {
        (*env)->ThrowNew(env, c, msg);
    }
}

static void throw_oom(JNIEnv *env) {
    throw_java(env, "java/lang/OutOfMemoryError", "video_base: out of native memory");
}

/* A growable array of fixed-size elements. */
typedef struct {
    void *data;
    size_t size;
    size_t capacity;
    size_t element;
} Vector;

static Vector *vector_new(size_t element, size_t size) {
    Vector *v = calloc(1, sizeof(Vector));
    if (v == NULL) {
        return NULL;
    }
    v->element = element;
    if (size > 0) {
        v->data = calloc(size, element);
        if (v->data == NULL) {
            free(v);
            return NULL;
        }
    }
    v->size = size;
    v->capacity = size;
    return v;
}

static int vector_reserve(Vector *v, size_t capacity) {
    if (capacity <= v->capacity) {
        return 1;
    }
    void *grown = realloc(v->data, capacity * v->element);
    if (grown == NULL) {
        return 0;
    }
    v->data = grown;
    v->capacity = capacity;
    return 1;
}

/* Makes room for one more element and returns its slot, or NULL when memory runs out. */
static void *vector_push(Vector *v) {
    if (v->size == v->capacity && !vector_reserve(v, v->capacity == 0 ? 4 : v->capacity * 2)) {
        return NULL;
    }
    return (char *) v->data + v->size++ * v->element;
}

static void *vector_at(Vector *v, size_t i) {
    return (char *) v->data + i * v->element;
}

/* The handle as a vector, throwing NullPointerException for 0. */
static Vector *vector_of(JNIEnv *env, jlong handle) {
    if (handle == 0) {
        throw_java(env, "java/lang/NullPointerException", "vector is deleted");
    }
    return (Vector *) (intptr_t) handle;
}

static int vector_index_ok(JNIEnv *env, Vector *v, jint i) {
    if (i < 0 || (size_t) i >= v->size) {
        throw_java(env, "java/lang/IndexOutOfBoundsException", "vector index out of range");
        return 0;
    }
    return 1;
}

static jlong vector_create(JNIEnv *env, size_t element, jlong n) {
    if (n < 0) {
        throw_java(env, "java/lang/IllegalArgumentException", "negative vector size");
        return 0;
    }
    Vector *v = vector_new(element, (size_t) n);
    if (v == NULL) {
        throw_oom(env);
        return 0;
    }
    return (jlong) (intptr_t) v;
}

static void vector_reserve_java(JNIEnv *env, jlong handle, jlong n) {
    Vector *v = vector_of(env, handle);
    if (v != NULL && n > 0 && !vector_reserve(v, (size_t) n)) {
        throw_oom(env);
    }
}

/* ---- LongLongVector ---- */

JNIEXPORT jlong JNICALL JNI_FN(new_1LongLongVector_1_1SWIG_10)(JNIEnv *env, jclass cls) {
    return vector_create(env, sizeof(jlong), 0);
}

JNIEXPORT jlong JNICALL JNI_FN(new_1LongLongVector_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong n) {
    return vector_create(env, sizeof(jlong), n);
}

JNIEXPORT jlong JNICALL JNI_FN(LongLongVector_1size)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL ? 0 : (jlong) v->size;
}

JNIEXPORT jlong JNICALL JNI_FN(LongLongVector_1capacity)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL ? 0 : (jlong) v->capacity;
}

JNIEXPORT void JNICALL JNI_FN(LongLongVector_1reserve)(JNIEnv *env, jclass cls, jlong h, jobject self, jlong n) {
    vector_reserve_java(env, h, n);
}

JNIEXPORT jboolean JNICALL JNI_FN(LongLongVector_1isEmpty)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL || v->size == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI_FN(LongLongVector_1clear)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    if (v != NULL) {
        v->size = 0;
    }
}

JNIEXPORT void JNICALL JNI_FN(LongLongVector_1add)(JNIEnv *env, jclass cls, jlong h, jobject self, jlong x) {
    Vector *v = vector_of(env, h);
    if (v == NULL) {
        return;
    }
    jlong *slot = vector_push(v);
    if (slot == NULL) {
        throw_oom(env);
        return;
    }
    *slot = x;
}

JNIEXPORT jlong JNICALL JNI_FN(LongLongVector_1get)(JNIEnv *env, jclass cls, jlong h, jobject self, jint i) {
    Vector *v = vector_of(env, h);
    if (v == NULL || !vector_index_ok(env, v, i)) {
        return 0;
    }
    return *(jlong *) vector_at(v, (size_t) i);
}

JNIEXPORT void JNICALL JNI_FN(LongLongVector_1set)(JNIEnv *env, jclass cls, jlong h, jobject self, jint i, jlong x) {
    Vector *v = vector_of(env, h);
    if (v != NULL && vector_index_ok(env, v, i)) {
        *(jlong *) vector_at(v, (size_t) i) = x;
    }
}

static void vector_delete(jlong h) {
    Vector *v = (Vector *) (intptr_t) h;
    if (v != NULL) {
        free(v->data);
        free(v);
    }
}

JNIEXPORT void JNICALL JNI_FN(delete_1LongLongVector)(JNIEnv *env, jclass cls, jlong h) {
    vector_delete(h);
}

/* ---- IntVector ---- */

JNIEXPORT jlong JNICALL JNI_FN(new_1IntVector_1_1SWIG_10)(JNIEnv *env, jclass cls) {
    return vector_create(env, sizeof(jint), 0);
}

JNIEXPORT jlong JNICALL JNI_FN(new_1IntVector_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong n) {
    return vector_create(env, sizeof(jint), n);
}

JNIEXPORT jlong JNICALL JNI_FN(IntVector_1size)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL ? 0 : (jlong) v->size;
}

JNIEXPORT jlong JNICALL JNI_FN(IntVector_1capacity)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL ? 0 : (jlong) v->capacity;
}

JNIEXPORT void JNICALL JNI_FN(IntVector_1reserve)(JNIEnv *env, jclass cls, jlong h, jobject self, jlong n) {
    vector_reserve_java(env, h, n);
}

JNIEXPORT jboolean JNICALL JNI_FN(IntVector_1isEmpty)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL || v->size == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI_FN(IntVector_1clear)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    if (v != NULL) {
        v->size = 0;
    }
}

JNIEXPORT void JNICALL JNI_FN(IntVector_1add)(JNIEnv *env, jclass cls, jlong h, jobject self, jint x) {
    Vector *v = vector_of(env, h);
    if (v == NULL) {
        return;
    }
    jint *slot = vector_push(v);
    if (slot == NULL) {
        throw_oom(env);
        return;
    }
    *slot = x;
}

JNIEXPORT jint JNICALL JNI_FN(IntVector_1get)(JNIEnv *env, jclass cls, jlong h, jobject self, jint i) {
    Vector *v = vector_of(env, h);
    if (v == NULL || !vector_index_ok(env, v, i)) {
        return 0;
    }
    return *(jint *) vector_at(v, (size_t) i);
}

JNIEXPORT void JNICALL JNI_FN(IntVector_1set)(JNIEnv *env, jclass cls, jlong h, jobject self, jint i, jint x) {
    Vector *v = vector_of(env, h);
    if (v != NULL && vector_index_ok(env, v, i)) {
        *(jint *) vector_at(v, (size_t) i) = x;
    }
}

JNIEXPORT void JNICALL JNI_FN(delete_1IntVector)(JNIEnv *env, jclass cls, jlong h) {
    vector_delete(h);
}

/* ---- StringVector: each element is a UTF-16 copy of the Java string ---- */

typedef struct {
    jchar *chars;
    jsize length;
} String16;

static int string16_set(JNIEnv *env, String16 *s, jstring value) {
    if (value == NULL) {
        throw_java(env, "java/lang/NullPointerException", "null string");
        return 0;
    }
    jsize length = (*env)->GetStringLength(env, value);
    jchar *chars = malloc(length > 0 ? (size_t) length * sizeof(jchar) : 1);
    if (chars == NULL) {
        throw_oom(env);
        return 0;
    }
    (*env)->GetStringRegion(env, value, 0, length, chars);
    free(s->chars);
    s->chars = chars;
    s->length = length;
    return 1;
}

static jstring string16_get(JNIEnv *env, String16 *s) {
    static const jchar empty[1] = {0};
    return (*env)->NewString(env, s->chars == NULL ? empty : s->chars, s->length);
}

static void string_vector_truncate(Vector *v, size_t size) {
    for (size_t i = size; i < v->size; i++) {
        String16 *s = vector_at(v, i);
        free(s->chars);
        s->chars = NULL;
        s->length = 0;
    }
    v->size = size;
}

JNIEXPORT jlong JNICALL JNI_FN(new_1StringVector_1_1SWIG_10)(JNIEnv *env, jclass cls) {
    return vector_create(env, sizeof(String16), 0);
}

JNIEXPORT jlong JNICALL JNI_FN(new_1StringVector_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong n) {
    return vector_create(env, sizeof(String16), n);
}

JNIEXPORT jlong JNICALL JNI_FN(StringVector_1size)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL ? 0 : (jlong) v->size;
}

JNIEXPORT jlong JNICALL JNI_FN(StringVector_1capacity)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL ? 0 : (jlong) v->capacity;
}

JNIEXPORT void JNICALL JNI_FN(StringVector_1reserve)(JNIEnv *env, jclass cls, jlong h, jobject self, jlong n) {
    vector_reserve_java(env, h, n);
}

JNIEXPORT jboolean JNICALL JNI_FN(StringVector_1isEmpty)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    return v == NULL || v->size == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI_FN(StringVector_1clear)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *v = vector_of(env, h);
    if (v != NULL) {
        string_vector_truncate(v, 0);
    }
}

JNIEXPORT void JNICALL JNI_FN(StringVector_1add)(JNIEnv *env, jclass cls, jlong h, jobject self, jstring x) {
    Vector *v = vector_of(env, h);
    if (v == NULL) {
        return;
    }
    if (x == NULL) {
        throw_java(env, "java/lang/NullPointerException", "null string");
        return;
    }
    String16 *slot = vector_push(v);
    if (slot == NULL) {
        throw_oom(env);
        return;
    }
    slot->chars = NULL;
    slot->length = 0;
    if (!string16_set(env, slot, x)) {
        v->size--;
    }
}

JNIEXPORT jstring JNICALL JNI_FN(StringVector_1get)(JNIEnv *env, jclass cls, jlong h, jobject self, jint i) {
    Vector *v = vector_of(env, h);
    if (v == NULL || !vector_index_ok(env, v, i)) {
        return NULL;
    }
    return string16_get(env, vector_at(v, (size_t) i));
}

JNIEXPORT void JNICALL JNI_FN(StringVector_1set)(JNIEnv *env, jclass cls, jlong h, jobject self, jint i, jstring x) {
    Vector *v = vector_of(env, h);
    if (v != NULL && vector_index_ok(env, v, i)) {
        string16_set(env, vector_at(v, (size_t) i), x);
    }
}

JNIEXPORT void JNICALL JNI_FN(delete_1StringVector)(JNIEnv *env, jclass cls, jlong h) {
    Vector *v = (Vector *) (intptr_t) h;
    if (v != NULL) {
        string_vector_truncate(v, 0);
        vector_delete(h);
    }
}

/* ---- IntIntMap: entries kept sorted by key ---- */

typedef struct {
    jint key;
    jint value;
} Entry;

/* Index of key, or -(insertion point) - 1 when it is absent. */
static long map_find(Vector *m, jint key) {
    long low = 0, high = (long) m->size - 1;
    while (low <= high) {
        long mid = (low + high) / 2;
        jint k = ((Entry *) vector_at(m, (size_t) mid))->key;
        if (k < key) {
            low = mid + 1;
        } else if (k > key) {
            high = mid - 1;
        } else {
            return mid;
        }
    }
    return -low - 1;
}

JNIEXPORT jlong JNICALL JNI_FN(new_1IntIntMap_1_1SWIG_10)(JNIEnv *env, jclass cls) {
    return vector_create(env, sizeof(Entry), 0);
}

JNIEXPORT jlong JNICALL JNI_FN(new_1IntIntMap_1_1SWIG_11)(JNIEnv *env, jclass cls, jlong other, jobject otherSelf) {
    if (other == 0) {
        throw_java(env, "java/lang/NullPointerException", "std::map< int,int > const & reference is null");
        return 0;
    }
    Vector *from = (Vector *) (intptr_t) other;
    jlong h = vector_create(env, sizeof(Entry), (jlong) from->size);
    if (h != 0 && from->size > 0) {
        memcpy(((Vector *) (intptr_t) h)->data, from->data, from->size * sizeof(Entry));
    }
    return h;
}

JNIEXPORT jlong JNICALL JNI_FN(IntIntMap_1size)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *m = vector_of(env, h);
    return m == NULL ? 0 : (jlong) m->size;
}

JNIEXPORT jboolean JNICALL JNI_FN(IntIntMap_1empty)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *m = vector_of(env, h);
    return m == NULL || m->size == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI_FN(IntIntMap_1clear)(JNIEnv *env, jclass cls, jlong h, jobject self) {
    Vector *m = vector_of(env, h);
    if (m != NULL) {
        m->size = 0;
    }
}

JNIEXPORT jint JNICALL JNI_FN(IntIntMap_1get)(JNIEnv *env, jclass cls, jlong h, jobject self, jint key) {
    Vector *m = vector_of(env, h);
    if (m == NULL) {
        return 0;
    }
    long i = map_find(m, key);
    if (i < 0) {
        throw_java(env, "java/lang/IndexOutOfBoundsException", "key not found");
        return 0;
    }
    return ((Entry *) vector_at(m, (size_t) i))->value;
}

JNIEXPORT void JNICALL JNI_FN(IntIntMap_1set)(JNIEnv *env, jclass cls, jlong h, jobject self, jint key, jint value) {
    Vector *m = vector_of(env, h);
    if (m == NULL) {
        return;
    }
    long i = map_find(m, key);
    if (i >= 0) {
        ((Entry *) vector_at(m, (size_t) i))->value = value;
        return;
    }
    size_t at = (size_t) (-i - 1);
    if (vector_push(m) == NULL) {
        throw_oom(env);
        return;
    }
    memmove(vector_at(m, at + 1), vector_at(m, at), (m->size - 1 - at) * sizeof(Entry));
    Entry *e = vector_at(m, at);
    e->key = key;
    e->value = value;
}

JNIEXPORT void JNICALL JNI_FN(IntIntMap_1del)(JNIEnv *env, jclass cls, jlong h, jobject self, jint key) {
    Vector *m = vector_of(env, h);
    if (m == NULL) {
        return;
    }
    long i = map_find(m, key);
    if (i < 0) {
        throw_java(env, "java/lang/IndexOutOfBoundsException", "key not found");
        return;
    }
    memmove(vector_at(m, (size_t) i), vector_at(m, (size_t) i + 1), (m->size - 1 - (size_t) i) * sizeof(Entry));
    m->size--;
}

JNIEXPORT jboolean JNICALL JNI_FN(IntIntMap_1has_1key)(JNIEnv *env, jclass cls, jlong h, jobject self, jint key) {
    Vector *m = vector_of(env, h);
    return m != NULL && map_find(m, key) >= 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI_FN(delete_1IntIntMap)(JNIEnv *env, jclass cls, jlong h) {
    vector_delete(h);
}

/* ---- Log ---- */

static int log_level = 3;
static char log_name[256] = "video_base";

static void log_line(JNIEnv *env, int priority, const char *level, jstring tag, jstring content) {
    if (priority < log_level) {
        return;
    }
    const char *t = tag == NULL ? NULL : (*env)->GetStringUTFChars(env, tag, NULL);
    const char *c = content == NULL ? NULL : (*env)->GetStringUTFChars(env, content, NULL);
    time_t now = time(NULL);
    struct tm local;
    char stamp[32];
    localtime_r(&now, &local);
    strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", &local);
    fprintf(stderr, "%s %s %s/%s: %s\n", stamp, log_name, level, t == NULL ? "null" : t, c == NULL ? "null" : c);
    fflush(stderr);
    if (t != NULL) {
        (*env)->ReleaseStringUTFChars(env, tag, t);
    }
    if (c != NULL) {
        (*env)->ReleaseStringUTFChars(env, content, c);
    }
}

/* Names the log after the process and sets the lowest priority written; the path is not used,
 * since the log goes to stderr. */
JNIEXPORT void JNICALL JNI_FN(InitLogC)(JNIEnv *env, jclass cls, jstring path, jstring name, jint level) {
    if (name != NULL) {
        const char *n = (*env)->GetStringUTFChars(env, name, NULL);
        if (n != NULL) {
            snprintf(log_name, sizeof log_name, "%s", n);
            (*env)->ReleaseStringUTFChars(env, name, n);
        }
    }
    log_level = level;
}

JNIEXPORT void JNICALL JNI_FN(CLogInfo)(JNIEnv *env, jclass cls, jstring tag, jstring content) {
    log_line(env, 4, "I", tag, content);
}

JNIEXPORT void JNICALL JNI_FN(CLogDebug)(JNIEnv *env, jclass cls, jstring tag, jstring content) {
    log_line(env, 3, "D", tag, content);
}

JNIEXPORT void JNICALL JNI_FN(CLogWarning)(JNIEnv *env, jclass cls, jstring tag, jstring content) {
    log_line(env, 5, "W", tag, content);
}

JNIEXPORT void JNICALL JNI_FN(CLogErr)(JNIEnv *env, jclass cls, jstring tag, jstring content) {
    log_line(env, 6, "E", tag, content);
}
