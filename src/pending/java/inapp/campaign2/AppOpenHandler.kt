/*
 * Clears cached assets for stored HTML in-app campaigns, using a repository obtained once per
 * handler from the context and SDK instance.
 */
package inapp.campaign2

import android.content.Context
import model.SdkInstance
import di.InAppModule
import inapp.campaign.CampaignMapper
import inapp.campaign.HtmlAssetsCleaner
import model.TemplateType
import org.json.JSONException

class AppOpenHandler(
    val context: Context,
    val sdkInstance: SdkInstance
) {

    /**
     * AppOpenLog and AppOpenProcessingLog read this as their message prefix.
     */
    val TAG = "InApp_8.0.0_AppOpenHandler"

    val repository = InAppModule.provideRepository(context, sdkInstance)

    // Deletes the cached assets of every stored HTML campaign.
    @Throws(JSONException::class)
    fun clearHtmlAssetsCache() {
        sdkInstance.logger.log {
            "$TAG clearHtmlAssetsCache() : clearing html assets"
        }
        // Only HTML templates are kept, and the set drops duplicate ids. An empty set is still
        // passed to deleteAssets.
        val campaignIds = CampaignMapper().parseCampaigns(repository.getCampaigns())
            .filter { it.meta.templateType == TemplateType.HTML }
            .map { it.meta.campaignId }
            .toSet()
        HtmlAssetsCleaner(context, sdkInstance).deleteAssets(campaignIds)
    }

}
