/*
 * Lazily creates one in-app controller, repository and cache per app id and returns the same
 * object on later calls. Each map has its own lock, so creation happens once per id.
 */
package inapp

import android.content.Context
import inapp.campaign.InAppCache
import model.SdkInstance

/** The in-app module's controller, repository and cache, one of each per app id. */
object InAppInstanceProvider {

    private val controllers = LinkedHashMap<String, InAppController>()

    private val repositories = LinkedHashMap<String, InAppRepository>()

    private val caches = LinkedHashMap<String, InAppCache>()

    fun getController(sdkInstance: SdkInstance): InAppController = synchronized(controllers) {
        controllers.getOrPut(sdkInstance.initConfig.appId) { InAppController(sdkInstance) }
    }

    /** On the application's context (a new repository when the process's application changed). */
    fun getRepository(context: Context, sdkInstance: SdkInstance): InAppRepository = synchronized(repositories) {
        val appId = sdkInstance.initConfig.appId
        // A stored repository is reused only if it was built on this very application context
        // object; otherwise a new one replaces it.
        repositories[appId]?.takeIf { it.context === context.applicationContext }
            ?: InAppRepository(context.applicationContext, sdkInstance).also { repositories[appId] = it }
    }

    fun getCache(sdkInstance: SdkInstance): InAppCache = synchronized(caches) {
        caches.getOrPut(sdkInstance.initConfig.appId) { InAppCache() }
    }
}
