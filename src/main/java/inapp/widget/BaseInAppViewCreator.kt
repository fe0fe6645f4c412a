package inapp.widget

import android.content.Context
import model.SdkInstance
import inapp.handler.InAppTracker
import inapp.model.Encodable
import inapp.model.ViewCreationMeta

/**
 * Base class for the creators of in-app views.
 *
 * @param[context] Android Context.
 * @param[campaignPayload] The payload of the campaign.
 */
internal abstract class BaseInAppViewCreator(
        val context: Context,
        val campaignPayload: Encodable,
        viewCreationMeta: ViewCreationMeta) {

    companion object {

        /**
         * Looks up the tracker for the given sdkInstance on every call and passes eventType
         * through unchanged, including null.
         */
        fun trackCampaignEvent(payload: Encodable, eventType: String?, sdkInstance: SdkInstance) {
            InAppTracker.forInstance(sdkInstance).trackEvent(eventType, payload)
        }
    }
}
