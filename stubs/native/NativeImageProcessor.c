/*
 * Stand-in for the photo filter library's native part "NativeImageProcessor" (not served):
 * brightness adds the value to R, G and B of each ARGB pixel, clamped to 0..255.
 */
#include <jni.h>

static int clamp(int value) {
    return value < 0 ? 0 : (value > 255 ? 255 : value);
}

JNIEXPORT jintArray JNICALL
Java_c_i_a_a_NativeImageProcessor_doBrightness(JNIEnv *env, jclass type, jintArray pixels,
                                               jint value, jint width, jint height) {
    jint *argb = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jint i = 0; i < width * height; i++) {
        jint p = argb[i];
        argb[i] = (p & 0xff000000) | (clamp(((p >> 16) & 0xff) + value) << 16)
                  | (clamp(((p >> 8) & 0xff) + value) << 8) | clamp((p & 0xff) + value);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, argb, 0);
    return pixels;
}
