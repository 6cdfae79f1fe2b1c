/*
 * Stand-in for the app's own native library "native-lib", whose source is not in the project.
 * Only the function that the app calls is written: the privacy page's address, on this machine.
 * The environment variable DRIP_PRIVACY_URL points it elsewhere.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_fenratec_drippingeffect_drippingphotoeditor_montage_llc_Activity_SplashActivity_stringFromJNIPrivacy(
        JNIEnv *env, jclass type) {
    const char *url = getenv("DRIP_PRIVACY_URL");
    return (*env)->NewStringUTF(env, url != NULL ? url : "http://localhost:8080/privacy.html");
}
