package core

import alraro.esaad.ae.esaad_alraro.R
import android.content.Context
import model.InitConfig
import model.SdkInstance

/**
 * The SDK instances of the process, by app id; the first one initialised is the default.
 */
object SdkInstanceManager {

    @Volatile
    var defaultInstance: SdkInstance? = null

    val instances = LinkedHashMap<String, SdkInstance>()

    fun getInstance(appId: String): SdkInstance? = synchronized(instances) { instances[appId] }

    /**
     * Creates the instance for [appId] (or returns the existing one); the SDK's server is at
     * [serverUrl], by default the app's `sdk_server_url` setting.
     */
    fun initialise(
        context: Context,
        appId: String,
        serverUrl: String = context.getString(R.string.sdk_server_url),
        isDefault: Boolean = true
    ): SdkInstance = synchronized(instances) {
        val instance = instances[appId] ?: SdkInstance(InitConfig(appId, serverUrl))
        instances[appId] = instance
        if (isDefault || defaultInstance == null) defaultInstance = instance
        instance
    }
}
