package utils

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own preferences file. */
fun Context.getSharedPrefsV2(): SharedPreferences =
    getSharedPreferences("sdk_core_preferences", Context.MODE_PRIVATE)

object SdkUtils {

    fun getApplicationContext(context: Context): Context = context.applicationContext

    /** What the SDK's requests say of the app and the SDK. */
    fun getAppInfo(): org.json.JSONObject = org.json.JSONObject().put("os", "ANDROID").put("cards_version", "2.0.0")

    fun getAccountMeta(sdkInstance: model.SdkInstance): account.AccountMeta = account.AccountMeta(sdkInstance.initConfig.appId)
}
