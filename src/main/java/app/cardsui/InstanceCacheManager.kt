package app.cardsui

import android.content.Context
import model.SdkInstance
import repository.CardsRepository
import utils.SdkUtils

object InstanceCacheManager {

    @JvmField
    val repositoryMap = LinkedHashMap<String, CardsRepository>()
    @JvmField
    val imageCacheMap = LinkedHashMap<String, ImageCache>()
    @JvmField
    val instanceMap = LinkedHashMap<String, Any>()


    /**
     * Ensures the repository exists for the given SdkInstance
     *
     * @param sdkInstance
     */
    @JvmStatic
    fun ensureRepository(sdkInstance: SdkInstance) {
        // Checks without locking first; the second lookup under the lock stops two threads
        // creating separate repositories.
        if (repositoryMap[sdkInstance.instanceMeta.instanceId] == null) {
            synchronized(this::class.java) {
                val cacheInstance = repositoryMap[sdkInstance.instanceMeta.instanceId]
                val repository = when {
                    cacheInstance != null -> cacheInstance
                    else -> CardsRepository()
                }
                repositoryMap[sdkInstance.instanceMeta.instanceId] = repository
            }
        }
    }

    /**
     * Provides the ImageCache for the given Context and SdkInstance
     *
     * @param context
     * @param sdkInstance
     * @return ImageCache
     */
    @JvmStatic
    fun getImageCache(context: Context, sdkInstance: SdkInstance): ImageCache {
        // Caches are kept per instance id, so each instance gets its own cache.
        val appId = sdkInstance.instanceMeta.instanceId
        val cache = synchronized(this::class.java) { imageCacheMap[appId] }
        if (cache == null) {
            // Double-checked so only one ImageCache is made per instance id; the maps themselves
            // are not synchronized collections, so readers take the lock too.
            synchronized(this::class.java) {
                val nonNullCache = imageCacheMap[appId]
                    ?: ImageCache(SdkUtils.applicationContext(context), sdkInstance)
                imageCacheMap[appId] = nonNullCache
                return nonNullCache
            }
        }
        return cache
    }

}
