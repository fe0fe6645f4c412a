/*
 * Bundles one campaign update's inputs with the TAG that the update log builders use as their
 * message prefix.
 */
package inapp.campaign2

import android.content.Context
import model.SdkInstance
import model.UpdateType

internal class UpdateCampaignState(
    val context: Context,
    val sdkInstance: SdkInstance,
    val updateType: UpdateType,
    val campaignId: String,
    val selfHandled: Boolean
) {
    val TAG = "InApp_8.0.0_UpdateCampaignState"
}
