/*
 * Builds the parts of an SDK network call. These are a campaign state carrying the app ID, device
 * info and optional encryption settings; a request with its app-key header and ordered interceptor
 * list; and the https base URI. createNetworkConfig calls getDeviceInfo, and both read the unique
 * ID and stored settings from the repository returned by RemoteConfig.getRepository. buildRequest
 * only forwards to buildRequestWithInterceptors, adding the encryption flag from ViewBindings. The
 * remaining helpers convert between JSON arrays and Kotlin collections.
 */
package core

import advertising.GaidProvider
import android.content.Context
import android.net.Uri
import authorization.AuthorizationHandler
import requests.CampaignState
import datacenter.DataCenter
import exceptions.MessageSyncException
import exceptions.SyncConfigException
import app.network.interceptor.AuthorizationInterceptor
import app.network.interceptor.CallServerInterceptor
import app.network.interceptor.DecryptionInterceptor
import app.network.interceptor.EncryptionInterceptor
import app.network.interceptor.GzipInterceptor
import app.network.interceptor.Interceptor as Interceptor
import app.network.interceptor.RetryAuthorizationInterceptor
import logging.Logger
import utils.SdkUtils
import model.EncryptionConfig
import model.Integration
import model.SdkInstance
import network.NetworkRequest
import network.HttpMethod as RequestMeta
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.core.util.SdkInstanceCache
import view.ViewBindings
import java.util.TimeZone

object MessageFetcher {
    /**
     *
     * Builds base network object.
     *
     * @param  context  context of the app
     * @param  sdkInstance specific sdk instance details
     *
     * @return it return object of type [CampaignState] which represents
     *          base network object
     * @throws MessageSyncException
     * @throws JSONException
     */
    @JvmStatic
    @Throws(
        MessageSyncException::class,
        JSONException::class
    )
    internal fun createNetworkConfig(context: Context, sdkInstance: SdkInstance): CampaignState {
        val remoteConfig = RemoteConfig.getRepository(context, sdkInstance)
        val appConfig = sdkInstance.initConfig
        // With encryption off, the state carries no encryption config, so no stored key is read.
        if (!appConfig.features.encryption.isEnabled) {
            return CampaignState(
                appId = appConfig.appId,
                deviceInfo = getDeviceInfo(context = context, sdkInstance = sdkInstance),
                uniqueId = remoteConfig.getUniqueId()
            )
        }
        // When encryption is on, a missing key fails the whole build instead of falling back to an
        // unencrypted state.
        val key = remoteConfig.getEncryptionKey()
            ?: throw MessageSyncException("Encryption key can't be null")
        // The stored key must be JSON text; invalid text throws JSONException from this
        // constructor.
        val payload = JSONObject(key)

        // Both names must be present, or a MessageSyncException with no message is thrown before
        // getString could fail on a missing name.
        if (!payload.has("key") || !payload.has("version")) {
            throw MessageSyncException()
        }

        // A stored value shaped like {"key": …, "version": …} becomes EncryptionConfig(true, key,
        // version); device info and unique ID are gathered as in the plain branch.
        return CampaignState(
            appId = appConfig.appId,
            deviceInfo = getDeviceInfo(context = context, sdkInstance = sdkInstance),
            uniqueId = remoteConfig.getUniqueId(),
            encryptionConfig = EncryptionConfig(
                true,
                payload.getString("key"),
                payload.getString("version")
            )
        )
    }

    /**
     *
     * Builds base [NetworkRequest] object.
     *
     * @param baseUrl url on which we are making request
     * @param requestMeta require data for request
     * @param sdkInstance specific sdk instance details
     *
     * @return it return object of type [NetworkRequest]
     * @throws [SyncConfigException]
     */
    @JvmStatic
    @Throws(SyncConfigException::class)
    internal fun buildRequest(
        baseUrl: Uri?,
        requestMeta: RequestMeta?,
        sdkInstance: SdkInstance,
        authorizationHandler: AuthorizationHandler,
        encryptionConfig: EncryptionConfig?
    ): NetworkRequest {
        // Only the shouldEncrypt value is added here, and it is read from ViewBindings on every
        // call.
        return buildRequestWithInterceptors(
            baseUrl = baseUrl,
            requestMeta = requestMeta,
            sdkInstance = sdkInstance,
            authorizationHandler = authorizationHandler,
            encryptionConfig = encryptionConfig,
            shouldEncrypt = ViewBindings.shouldEncryptRequests
        )
    }

    @JvmStatic
    @Throws(SyncConfigException::class)
    internal fun buildRequestWithInterceptors(
        baseUrl: Uri?,
        requestMeta: RequestMeta?,
        sdkInstance: SdkInstance,
        authorizationHandler: AuthorizationHandler,
        encryptionConfig: EncryptionConfig?,
        shouldEncrypt: Boolean
    ): NetworkRequest {
        val appConfig = sdkInstance.initConfig
        // A blank app ID aborts before any request exists, since that ID is sent as the MOE-APPKEY
        // header below.
        if (appConfig.appId.isBlank()) {
            throw SyncConfigException("App ID has not been set")
        }
        val networkRequest = NetworkRequest(baseUrl, requestMeta)
        networkRequest.addHeader("MOE-APPKEY", appConfig.appId)
        // The interceptors end up in this list order: authorization, encryption, retry
        // authorization, gzip, server call, then decryption. Features that are off simply leave
        // their entries out.
        val list = arrayListOf<Interceptor>()
        val features = appConfig.features

        // Add all interceptors
        if (features.authorization.isEnabled) {
            list.add(AuthorizationInterceptor(authorizationHandler))
        }

        if (features.encryption.isEnabled) {
            list.add(EncryptionInterceptor())
        }

        // Retry authorization follows encryption, so with both features on it sits between
        // encryption and gzip.
        if (features.authorization.isEnabled) {
            list.add(RetryAuthorizationInterceptor(authorizationHandler))
        }

        list.add(GzipInterceptor())
        networkRequest.interceptors.addAll(list)
        // The server call goes after every outbound interceptor and before decryption.
        networkRequest.interceptors.add(CallServerInterceptor())

        // Decryption is added after the server call, and only when encryption is on, matching the
        // encryption interceptor added earlier.
        val decryptionInterceptors = ArrayList<Interceptor>()

        if (features.encryption.isEnabled) {
            decryptionInterceptors.add(DecryptionInterceptor())
        }
        networkRequest.interceptors.addAll(decryptionInterceptors)
        // encryptionConfig may be null; it is stored as given, next to the shouldEncrypt flag.
        networkRequest.encryptionConfig = encryptionConfig
        networkRequest.shouldEncrypt = shouldEncrypt
        return networkRequest
    }

    /**
     *
     * Builds base uri.
     *
     * @param  sdkInstance specific sdk instance details
     *
     * @return it return object of type [Uri.Builder]
     */
    internal fun getBaseUriBuilder(sdkInstance: SdkInstance): Uri.Builder {
        // Starts as https, but both scheme and authority can be replaced below.
        val uriBuilder = Uri.Builder().scheme("https")
        val appConfig = sdkInstance.initConfig

        // An authority is chosen per data center, but the next statement overwrites scheme and
        // authority with those parsed from appConfig.serverUrl, so that setting decides the final
        // host.
        when (appConfig.dataCenter) {
            DataCenter.DATA_CENTER_1 -> {
                uriBuilder.encodedAuthority("sdk-01.moengage.com")
            }
            DataCenter.DATA_CENTER_2 -> {
                uriBuilder.encodedAuthority("sdk-02.moengage.com")
            }
            DataCenter.DATA_CENTER_3 -> {
                uriBuilder.encodedAuthority("sdk-03.moengage.com")
            }
            DataCenter.DATA_CENTER_4 -> {
                uriBuilder.encodedAuthority("sdk-04.moengage.com")
            }
            DataCenter.DATA_CENTER_5 -> {
                uriBuilder.encodedAuthority("sdk-05.moengage.com")
            }
            DataCenter.DATA_CENTER_100 -> {
                uriBuilder.encodedAuthority("sdk-100.moengage.com")
            }
        }
        // The app's setting names the SDK's server (this machine here); its requests go there.
        Uri.parse(appConfig.serverUrl).let { uriBuilder.scheme(it.scheme).encodedAuthority(it.encodedAuthority) }
        // Only scheme and authority are set; callers append path and query to this builder.
        return uriBuilder
    }

    /**
     *
     * Builds base device info
     *
     * @param  context context of the application
     *
     * @return it return object of type [JsonPayload]
     * @throws [JSONException] if any exception occurs while creating JSON object
     */
    @JvmStatic
    @Throws(JSONException::class)
    internal fun getDeviceInfo(context: Context, sdkInstance: SdkInstance): JsonPayload {
        // Numeric values are converted to strings before being put into the payload.
        val jsonPayload = JsonPayload()
        val storageProvider = RemoteConfig.getRepository(context, sdkInstance)
        // A single timestamp feeds both device_ts and the offset, so both describe the same
        // instant.
        val timeOfRequest = System.currentTimeMillis()

        jsonPayload.json.apply {
            put("os", "ANDROID")
            put("app_id", sdkInstance.initConfig.appId)
            put("sdk_ver", SdkUtils.getSdkVersion().toString())
            put("unique_id", storageProvider.getUniqueId())
            put("device_ts", timeOfRequest.toString())
            // The offset is in milliseconds and includes daylight saving at that instant; UTC+5:30
            // gives "19800000".
            put("device_tz_offset", TimeZone.getDefault().getOffset(timeOfRequest).toString())

            put("app_ver", SdkInstanceCache.getSdkInstance(context).versionCode.toString())

            // only when optout is false
            if (storageProvider.getDeviceConfig().isOptedOut.not()) {
                put("app_version_name", SdkInstanceCache.getSdkInstance(context).versionName)

                if (storageProvider.getGaidConfig().isEnabled) {
                    // The stored value wins; the provider is asked only when it is blank, and a
                    // null result keeps the blank value.
                    var androidId = storageProvider.getGaid()
                    if (androidId.isBlank()) {
                        androidId = GaidProvider.getAdvertisingInfo(context)?.gaid ?: androidId
                    }
                    // A blank result leaves moe_gaid out entirely rather than sending an empty
                    // string.
                    if (!androidId.isBlank()) {
                        put("moe_gaid", androidId)
                    }
                }
            }
            // This is added after the opt-out block, so it is present whether or not the user
            // opted out.
            put("moe_push_ser", storageProvider.getPushService())
        }

        return jsonPayload
    }

    /**
     * Converts the list of integration into JSONArray
     */
    @Throws(JSONException::class)
    @JvmStatic
    fun integrationsToJson(integrations: List<Integration>): JSONArray {
        // Each integration becomes {"type": name, "version": version}, in list order; an empty
        // list gives an empty array.
        val jsonArray = JSONArray()
        integrations.forEach { integration ->
            val json = JSONObject().put("type", integration.name)
                .put("version", integration.version)
            jsonArray.put(json)
        }
        return jsonArray
    }

    internal fun jsonArrayToSet(array: JSONArray?, shouldUpperCase: Boolean): HashSet<String> {
        val result = HashSet<String>()
        // Null input gives an empty set, not an error.
        if (array == null) return result

        return try {
            for (index in 0 until array.length()) {
                val element = array.getString(index) // throws exception
                val value = if (shouldUpperCase) element.uppercase() else element
                // Blank values are dropped and the HashSet merges duplicates: ["a", "A", " "]
                // gives {"A"} when upper-casing and {"a", "A"} otherwise.
                if (value != null && value.isBlank().not()) {
                    result.add(value)
                }
            }
            result
        } catch (e: Exception) {
            Logger.print(1, e, JsonArrayToSetMessage)
            result
        }
    }

    internal fun setToJsonArray(set: Set<Any>): JSONArray {
        return JSONArray().apply {
            // Element order follows the set's iteration order.
            set.forEach { this.put(it) }
        }
    }
}
