/*
 * On each move to the background, queues one stats-sync job per SDK instance on that instance's
 * task handler, so every instance uploads its own stored stats.
 */
package inapp

import android.content.Context
import core.SdkInstanceManager
import core.async.AsyncJob
import listeners.ModuleListener

/** In the background each instance's in-app stats go to the SDK's server. */
internal object InAppModuleManager : ModuleListener {

    override fun onAppBackground(context: Context) {
        for (sdkInstance in SdkInstanceManager.allInstances()) {
            sdkInstance.taskHandler.execute(AsyncJob("INAPP_STATS_SYNC", true, Runnable {
                InAppInstanceProvider.getRepository(context, sdkInstance).syncStats()
            }))
        }
    }
}
