/*
 * Creates each object on first request and caches it by app id; later calls with the same app id
 * get that first object, even if they pass a different SdkInstance.
 */
package core

import android.content.Context
import model.SdkInstance

/**
 * One core controller and one local store per app id.
 */
object RemoteConfig {

    private val controllers = LinkedHashMap<String, CoreController>()

    private val repositories = LinkedHashMap<String, CoreRepository>()

    fun getController(sdkInstance: SdkInstance): CoreController = synchronized(controllers) {
        controllers.getOrPut(sdkInstance.initConfig.appId) { CoreController(sdkInstance) }
    }

    fun getRepository(context: Context, sdkInstance: SdkInstance): CoreRepository = synchronized(repositories) {
        // The repository keeps the application context, so the cache never holds on to a passed
        // activity.
        repositories.getOrPut(sdkInstance.initConfig.appId) { CoreRepository(context.applicationContext, sdkInstance) }
    }
}
