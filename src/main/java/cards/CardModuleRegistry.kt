/*
 * Keeps one card storage, one controller and one repository per app id in process-wide maps,
 * creating each lazily on first request. Each getter first reads its map without locking. If
 * nothing is found, it re-reads and creates the object under the class monitor, so concurrent
 * first calls end up sharing one object.
 */
package cards

import android.content.Context
import cards.data.LocalRepository
import cards.data.RemoteRepository
import cards.parser.CardCache
import cards.parser.CardRepository
import core.RemoteConfig
import model.SdkInstance
import utils.SdkUtils

internal object CardModuleRegistry {

    /**
     * All three maps are keyed by initConfig.appId, and no code in this object removes entries.
     */
    val storageMap = mutableMapOf<String, CardCache>()
    val controllerMap = mutableMapOf<String, CardController>()
    val coreMap = mutableMapOf<String, CardRepository>()

    fun getStorage(sdkInstance: SdkInstance): CardCache {
        var currentStorage = storageMap[sdkInstance.initConfig.appId]
        if (currentStorage == null) {
            synchronized(CardModuleRegistry::class.java) {
                currentStorage = storageMap[sdkInstance.initConfig.appId] ?: CardCache()
                storageMap[sdkInstance.initConfig.appId] = currentStorage!!
            }
        }
        return currentStorage!!
    }

    fun getController(sdkInstance: SdkInstance): CardController {
        var currentController = controllerMap[sdkInstance.initConfig.appId]
        if (currentController == null) {
            synchronized(CardModuleRegistry::class.java) {
                currentController = controllerMap[sdkInstance.initConfig.appId] ?: CardController(sdkInstance)
                controllerMap[sdkInstance.initConfig.appId] = currentController!!
            }
        }
        return currentController!!
    }

    fun getCore(context: Context, sdkInstance: SdkInstance): CardRepository {
        var currentCore = coreMap[sdkInstance.initConfig.appId]
        if (currentCore == null) {
            synchronized(CardModuleRegistry::class.java) {
                currentCore = coreMap[sdkInstance.initConfig.appId]
                if (currentCore == null) {
                    // The context passes through SdkUtils.getApplicationContext before it reaches
                    // the repositories, which outlive this call in the map.
                    val contextCompat = SdkUtils.getApplicationContext(context)
                    val config = RemoteConfig.getRepository(contextCompat, sdkInstance)

                    val localRepository = LocalRepository(sdkInstance, config)
                    // The remote repository wraps the local one, and CardRepository combines both
                    // for the same instance.
                    val remoteRepository = RemoteRepository(localRepository, sdkInstance, contextCompat)

                    currentCore = CardRepository(remoteRepository, localRepository, sdkInstance)
                }
                coreMap[sdkInstance.initConfig.appId] = currentCore!!
            }
        }
        return currentCore!!
    }
}
