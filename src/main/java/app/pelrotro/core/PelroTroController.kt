/*
 * Decides whether a campaign sync is due for one SDK instance. If it is,
 * CampaignHandler.fetchAndShowMessages is queued on the instance's task handler. The
 * isSyncInProgress flag is set by CampaignHandler once a sync finishes, and is read here as a
 * snapshot before the threshold check.
 */
package app.pelrotro.core

import android.content.Context
import common.Preconditions
import core.async.AsyncJob as Job
import core.SdkInstanceManager
import model.SdkInstance

internal class PelroTroController(private val sdkInstance: SdkInstance) {

    val tag = "PelroTro_5.0.0_PelroTroController"

    var isSyncInProgress = false

    fun syncData(context: Context, isBackgroundEntry: Boolean) {
        val handler = CampaignHandler(sdkInstance)
        fetchAndShowCampaignsIfRequired(context, isBackgroundEntry, handler)
    }

    private fun fetchAndShowCampaignsIfRequired(
        context: Context,
        isBackgroundEntry: Boolean,
        handler: CampaignHandler
    ) {
        val isSyncing = isSyncInProgress
        val sdkInstance = this.sdkInstance

        try {

            val syncHandler = ControllerRegistry.getSyncHandler(context, sdkInstance)

            // Background entries use a fixed 15-minute window. Other entries use the interval that
            // Preconditions returns for the registered instances.
            val syncTime = if (isBackgroundEntry) {
                900000L
            } else {
                Preconditions.getSyncInterval(SdkInstanceManager.instances)
            }

            val isSyncThresholdCrossed = (syncHandler.getLastSyncTime() + syncTime <= System.currentTimeMillis())

            // A fetch is skipped only when the flag is set and the window has not passed. For
            // example, a last sync at 1,000,000 with a 900,000 window allows a fetch at 1,900,000
            // or later. A false flag always allows one.
            if (isSyncing && !isSyncThresholdCrossed) {
                return
            }

            sdkInstance.taskHandler.execute(
                Job(
                    "PUSH_AMP_SERVER_SYNC",
                    true,
                    Runnable { handler.fetchAndShowMessages(context, isBackgroundEntry) })
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e, FetchCampaignsIfRequiredLog(handler))
        }
    }
}
