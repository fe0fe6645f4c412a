/*
 * Stand-in for the app's native library native_Esaad, which can't be had.
 * Each native method of alraro.esaad.ae.esaad_alraro.utils.ClibController returns the value that a
 * setting gives under the method's name: the properties file named by the environment variable
 * NATIVE_ESAAD_SETTINGS, or stubs/native/native_Esaad.properties in the working directory.
 * A key "name.argument" wins over "name", so a value can depend on the build variant or key passed.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void setting(const char *name, const char *arg, char *out, size_t size) {
    const char *path = getenv("NATIVE_ESAAD_SETTINGS");
    FILE *f = fopen(path ? path : "stubs/native/native_Esaad.properties", "r");
    char line[1024], withArg[256];
    int found = 0;
    out[0] = 0;
    snprintf(withArg, sizeof withArg, "%s.%s", name, arg ? arg : "");
    while (f && fgets(line, sizeof line, f)) {
        char *eq = strchr(line, '=');
        if (line[0] == '#' || !eq) continue;
        *eq = 0;
        line[strcspn(line, " \t")] = 0;
        char *value = eq + 1;
        value[strcspn(value, "\r\n")] = 0;
        if (arg && strcmp(line, withArg) == 0) { snprintf(out, size, "%s", value); break; }
        if (!found && strcmp(line, name) == 0) { snprintf(out, size, "%s", value); found = 1; }
    }
    if (f) fclose(f);
}

static jstring answer(JNIEnv *env, const char *name, jstring arg) {
    char value[1024];
    const char *a = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    setting(name, a, value, sizeof value);
    if (a) (*env)->ReleaseStringUTFChars(env, arg, a);
    return (*env)->NewStringUTF(env, value);
}

#define NATIVE0(n) JNIEXPORT jstring JNICALL \
    Java_alraro_esaad_ae_esaad_1alraro_utils_ClibController_##n(JNIEnv *env, jobject self) { return answer(env, #n, NULL); }
#define NATIVE1(n) JNIEXPORT jstring JNICALL \
    Java_alraro_esaad_ae_esaad_1alraro_utils_ClibController_##n(JNIEnv *env, jobject self, jstring arg) { return answer(env, #n, arg); }

NATIVE0(getX)
NATIVE1(getBaseUrl)
NATIVE1(getSearchBaseUrl)
NATIVE1(getCCD)
NATIVE1(getLKS)
NATIVE1(getAppAuthAppIdentifier)
NATIVE1(getAppAuthSecretKey)
NATIVE1(getAppAuthAppBaseUrl)
NATIVE0(getHuaweiMapApiKey)
NATIVE0(getSrcLocationKey)
NATIVE1(getCaptchaUrl)
NATIVE1(getMoEngageKey)
NATIVE1(getReCaptchaInterface)
NATIVE1(getDE)
NATIVE1(getUAEPASSRedirectUrl)
