/*
 * Keeps one process-wide SdkContext, built from the Context on the first getSdkInstance call and
 * returned on every later call, next to mutable string-keyed maps of SdkInstance and an instance
 * id that callers read and write directly.
 */
package app.core.util

import android.content.Context
import config.SdkConfig
import model.SdkContext
import model.SdkInstance
import utils.getSdkInstance

internal object SdkInstanceCache {
    var instance: SdkContext? = null
    val defaultConfig = SdkConfig(true)
    val sdkInstancesByAppId = mutableMapOf<String, SdkInstance>()
    val sdkInstancesByTag = mutableMapOf<String, SdkInstance>()
    var instanceId: String? = null

    @Suppress("NestedBlockDepth")
    fun getSdkInstance(context: Context): SdkContext {
        if (instance == null) {
            synchronized(SdkInstanceCache::class.java) {
                instance = context.getSdkInstance()
            }
        }
        return instance!!
    }
}
