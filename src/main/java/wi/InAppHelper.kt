/*
 * Stateless checks and small steps around in-app event handling. All per-instance state lives in
 * InAppInstanceProvider's cache and repository, which these functions read or fill.
 */
package wi

import android.content.Context
import inapp.InAppInstanceProvider
import model.InAppCampaign
import model.SdkInstance
import model.TemplateType
import org.json.JSONObject

object InAppHelper {

    /** Events are looked at while the SDK is on and the instance has campaigns stored. */
    fun canProcessEvent(context: Context, sdkInstance: SdkInstance): Boolean =
        sdkInstance.remoteConfig.isEnabledRemotely &&
            InAppInstanceProvider.getRepository(context, sdkInstance).localRepository.isDataAvailable()

    /** The instance's cache is read from storage before its first use. */
    fun prepare(context: Context, sdkInstance: SdkInstance) {
        // Once the cache reports loaded, later calls skip storage.
        if (!InAppInstanceProvider.getCache(sdkInstance).isLoaded) {
            InAppInstanceProvider.getRepository(context, sdkInstance).updateCache()
        }
    }

    /** The event's attributes with the context's added; the event's win. */
    fun mergeAttributes(eventAttributes: JSONObject, contextAttributes: JSONObject): JSONObject {
        // Copying through toString gives a new object, so contextAttributes is left unchanged. For
        // example, event {a:1} and context {a:2, b:3} give {a:1, b:3}.
        val merged = JSONObject(contextAttributes.toString())
        for (key in eventAttributes.keys()) merged.put(key, eventAttributes.get(key))
        return merged
    }

    /** Nudges are not drawn over the screen but placed on it, by the nudge displayer. */
    fun isHandledByDisplayer(campaign: InAppCampaign): Boolean =
        campaign.campaignMeta.templateType == TemplateType.NON_INTRUSIVE
}
