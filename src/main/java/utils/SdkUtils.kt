/*
 * Small context, package, permission, URI and network helpers that the SDK's modules share. Each
 * reads the platform or the instance's config at call time and keeps no state.
 */
package utils

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own preferences file. */
fun Context.getSharedPrefsV2(): SharedPreferences =
    getSharedPreferences("sdk_core_preferences", Context.MODE_PRIVATE)

/** The app the SDK runs in, as its package says. */
fun Context.getSdkInstance(): model.SdkContext {
    // getPackageInfo and versionCode are deprecated, hence the suppressions. A null versionName
    // becomes empty.
    @Suppress("DEPRECATION")
    val info = packageManager.getPackageInfo(packageName, 0)
    @Suppress("DEPRECATION")
    return model.SdkContext(info.versionCode, info.versionName ?: "")
}

/**
 * True when the calling thread's looper is the main one. A thread with no looper gets null, which
 * never equals the main looper.
 */
fun isMainThread(): Boolean = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()

object SdkUtils {

    fun getSdkVersion(): Int = 13000

    // The application context outlives any activity, so keeping it holds no screen in memory.
    fun getAppContext(context: Context): Context = context.applicationContext

    /** The server has not switched the SDK off for the instance. */
    fun isInstanceEnabled(sdkInstance: model.SdkInstance): Boolean = sdkInstance.remoteConfig.isEnabledRemotely

    /** Syncs may run while the instance's storage is on. */
    fun isSyncAllowed(context: Context, sdkInstance: model.SdkInstance): Boolean =
        fcm.FcmControllerRegistry.getTokenHandler(context, sdkInstance).isStorageEnabled()

    // Anything other than PERMISSION_GRANTED, including a denied permission, gives false.
    fun hasPermission(context: Context, permission: String): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED

    /** The SDK's background jobs need a network. */
    fun applyJobConstraints(context: Context, builder: android.app.job.JobInfo.Builder) {
        // NETWORK_TYPE_ANY makes a job wait until some network, of any kind, is connected.
        builder.setRequiredNetworkType(android.app.job.JobInfo.NETWORK_TYPE_ANY)
    }


    fun getApplicationContext(context: Context): Context = context.applicationContext

    /** What the SDK's requests say of the app and the SDK. */
    fun getAppInfo(): org.json.JSONObject = org.json.JSONObject().put("os", "ANDROID").put("cards_version", "2.0.0")

    fun getAccountMeta(sdkInstance: model.SdkInstance): account.AccountMeta = account.AccountMeta(sdkInstance.initConfig.appId)

    fun accountInfo(sdkInstance: model.SdkInstance): account.AccountMeta = getAccountMeta(sdkInstance)

    fun applicationContext(context: Context): Context = context.applicationContext

    fun parseUri(url: String): android.net.Uri = android.net.Uri.parse(url)

    /** [uri] with each pair added as a query parameter (values as text). */
    fun appendQueryParams(uri: android.net.Uri, pairs: Map<String, Any>): android.net.Uri =
        uri.buildUpon().apply { for ((key, value) in pairs) appendQueryParameter(key, value.toString()) }.build()

    /** A file name for an image url: the digits of its hash, so any url gives a safe name. */
    fun imageFileName(imageUrl: String): String = Integer.toHexString(imageUrl.hashCode())

    /** The image at [imageUrl], or null when it cannot be had. */
    fun downloadImage(imageUrl: String): android.graphics.Bitmap? = try {
        // A blocking network read, so it belongs off the main thread. There the platform throws,
        // which lands here as null. use closes the stream whether decoding succeeds or throws, and
        // any failure, including a malformed URL, gives null.
        java.net.URL(imageUrl).openStream().use { android.graphics.BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    // Checks the feature flag rather than creating a WebView.
    fun isWebViewAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW)
}
