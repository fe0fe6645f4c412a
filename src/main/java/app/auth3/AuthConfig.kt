/*
 * Holds the injected preferences and builds what each backend request carries: an HMAC signature
 * with its timestamp, and the common language, device and sub-company parameters. appSharedStorage
 * must be set before any of these calls except buildAuthRequest.
 */
package app.auth3

import alraro.esaad.ae.esaad_alraro.utils.ClibController
import android.util.Base64
import app.prefs.AppPreferences
import okhttp3.MultipartBody
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The signed-in state shared by every request: the app's preferences, the request signature and
 * the parameters that every call to the backend carries.
 */
object AuthConfig {
    /** The preferences instance that the application's component injects. */
    @JvmStatic
    lateinit var appSharedStorage: AppPreferences

    /** Timestamp of the last signature, sent beside it. */
    @JvmStatic
    var lastTimestamp: String? = null

    @JvmStatic
    fun getInstance() = appSharedStorage

    @JvmStatic
    fun appPreferences() = appSharedStorage

    /** HMAC-SHA256 of the stored API key and the current time, keyed by the app's secret. */
    @JvmStatic
    fun generateSignature(): String {
        // The timestamp is part of the signed message and is stored in lastTimestamp, so read
        // lastTimestamp right after this call; a later call replaces it.
        val timestamp = System.currentTimeMillis().toString()
        lastTimestamp = timestamp
        val secret = ClibController.getAppAuthSecretKey(EnvironmentConfig.environment)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val apiKey = appSharedStorage.getString(appSharedStorage.apiKeyKey)
        // Signs the API key followed by the millisecond timestamp, so key k at 1000 signs k1000;
        // NO_WRAP keeps the Base64 on one line.
        return Base64.encodeToString(mac.doFinal((apiKey + timestamp).toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Returns a new map on each call, so callers may add entries without changing anyone else's
     * map.
     */
    @JvmStatic
    fun buildRequestMap(): HashMap<String, String> = hashMapOf(
        "language" to appSharedStorage.getLanguage(),
        "device_id" to appSharedStorage.getDeviceId(),
        "sub_company" to "esaad"
    )

    /**
     * Copies into a map of Any values so callers can add parameters that are not strings.
     */
    @JvmStatic
    fun buildDefaultParams(): HashMap<String, Any> = HashMap(buildRequestMap())

    @JvmStatic
    fun getEnvironment() = buildRequestMap()

    @JvmStatic
    /** The UAE PASS sign-in request: the service sends the user back to the redirect URI setting. */
    fun buildAuthRequest(context: android.content.Context) = launcher.AuthRequest(EnvironmentConfig.redirectUri)

    fun buildMultipartBody(): MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        buildRequestMap().forEach { (key, value) -> addFormDataPart(key, value) }
    }
}
