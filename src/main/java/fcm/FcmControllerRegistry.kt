package fcm

import android.content.Context
import model.SdkInstance
import pushtoken.PushTokenPrefs
import pushtoken.PushTokenStore
import utils.getSharedPrefsV2

/**
 * Per-appId caches of controllers and token stores, shared across the process.
 */
internal object FcmControllerRegistry {

    val controllers = LinkedHashMap<String, FcmController>()

    val tokenHandlers = LinkedHashMap<String, PushTokenStore>()

    /**
     * Accepts [SdkInstance] and returns [FcmController]
     *
     * 1. If [controllers] contains a fcmController with the same appId, it is returned; otherwise
     *    a new instance of [FcmController] is created.
     * 2. The above is done in a [synchronized] block so that a new instance of [FcmController] is created
     *    only when required.
     */
    fun getController(sdkInstance: SdkInstance): FcmController {
        // Fast path reads without locking; on a miss the map is checked again under the lock, so
        // at most one object is created per appId.
        return controllers[sdkInstance.initConfig.appId]
            ?: synchronized(FcmControllerRegistry::class.java) {
                val controller =
                    controllers[sdkInstance.initConfig.appId] ?: FcmController(sdkInstance)
                controllers[sdkInstance.initConfig.appId] = controller
                controller
            }
    }

    /**
     * Same double-checked pattern as getController, building the store over shared preferences on
     * first use.
     */
    fun getTokenHandler(context: Context, sdkInstance: SdkInstance): PushTokenStore {
        return tokenHandlers[sdkInstance.initConfig.appId]
            ?: synchronized(FcmControllerRegistry::class.java) {
                val handler = tokenHandlers[sdkInstance.initConfig.appId]
                    ?: PushTokenStore(PushTokenPrefs(context.getSharedPrefsV2(), sdkInstance))
                tokenHandlers[sdkInstance.initConfig.appId] = handler
                handler
            }
    }
}
