/*
 * Reads and writes per-app push settings in one SharedPreferences file. Each key is suffixed with
 * the instance's app id, so several instances share the file without clashing.
 */
package pushtoken

import android.content.SharedPreferences
import model.SdkInstance

/** The SDK's on/off switch as stored for the instance. */
class SdkStatus(val isEnabled: Boolean)

/** The preferences a token store writes, keyed by the instance's app id. */
class PushTokenPrefs(val prefs: SharedPreferences, val sdkInstance: SdkInstance) {

    val appId get() = sdkInstance.initConfig.appId
}

/**
 * Keeps the device's push token for one SDK instance.
 */
class PushTokenStore(private val store: PushTokenPrefs) {

    /**
     * Returns an empty string when no token is stored.
     */
    fun getPushToken(): String = store.prefs.getString("push_token_${store.appId}", "") ?: ""

    fun storePushToken(token: String) {
        // commit writes synchronously, so the token is on disk before this method returns.
        store.prefs.edit().putString("push_token_${store.appId}", token).commit()
    }

    /**
     * Both switches, here and in isStorageEnabled, read as on when they were never written.
     */
    fun getSdkStatus() = SdkStatus(store.prefs.getBoolean("sdk_enabled_${store.appId}", true))

    fun isStorageEnabled(): Boolean = store.prefs.getBoolean("storage_enabled_${store.appId}", true)
}
