/*
 * Runs one campaign sync for an SDK instance and posts each returned campaign as a notification.
 * fetchAndShowMessages pulls data through the per-instance repository from ControllerRegistry and
 * passes it to showCampaigns. It then sets isSyncInProgress on the instance's shared controller,
 * which PelroTroController reads before its next fetch.
 */
package app.pelrotro.core

import android.content.Context
import exceptions.FeatureDisabledException
import model.SdkInstance
import ni.PushHelper

internal class CampaignHandler(private val sdkInstance: SdkInstance) {

    val tag = "PelroTro_5.0.0_CampaignHandler"

    fun fetchAndShowMessages(context: Context, isBackgroundEntry: Boolean) {
        try {
            sdkInstance.logger.log { "$tag fetchAndShowMessages() : " }

            val response =
                ControllerRegistry.getSyncHandler(context, sdkInstance)
                    .syncCampaignData(isBackgroundEntry)

            showCampaigns(context, response.campaigns)
            val moduleController = ControllerRegistry.getController(sdkInstance)
            // Reached only when the sync and every notification call return without throwing. An
            // empty campaign list still sets the flag.
            moduleController.isSyncInProgress = true
        } catch (e: FeatureDisabledException) {
            sdkInstance.logger.log(1) { "$tag fetchAndShowCampaigns() : Account or SDK Disabled." }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag fetchAndShowCampaigns() " }
        }
    }

    fun showCampaigns(context: Context, campaigns: List<Map<String, String>>) {
        sdkInstance.logger.log { "$tag showCampaigns() : " }

        for (campaign in campaigns) {
            sdkInstance.logger.log { "$tag showCampaigns(): $campaign" }

            PushHelper.getInstance().showNotification(context, campaign)
        }
    }
}
