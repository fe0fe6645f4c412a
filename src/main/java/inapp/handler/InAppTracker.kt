/*
 * Builds a campaign_id and campaign_name property set from the payload and submits it as a
 * background event job on the instance's task handler. It needs an application context taken from
 * ActivityProvider, so with no current activity, or a null event type, nothing is tracked.
 */
package inapp.handler

import analytics.Properties
import app.dispatch.EventTask
import core.async.AsyncJob
import inapp.model.Encodable
import model.SdkInstance

/**
 * Tracks what happened to an in-app campaign (shown, clicked, dismissed) as a non-interactive event
 * of its instance; the campaign is on the activity the in-app module draws on.
 */
class InAppTracker(private val sdkInstance: SdkInstance) {

    fun trackEvent(eventType: String?, payload: Encodable) {
        val context = ActivityProvider.currentActivity()?.applicationContext
        if (eventType == null || context == null) return
        val properties = Properties()
            .addAttribute("campaign_id", payload.campaignId)
            .addAttribute("campaign_name", payload.campaignName)
            .setEnabled(false)
        sdkInstance.taskHandler.submit(AsyncJob("TRACK_EVENT", false, EventTask(sdkInstance, context, eventType, properties, 2)))
    }

    companion object {
        const val SHOWN = "IN_APP_SHOWN"
        const val CLICKED = "IN_APP_CLICKED"
        const val DISMISSED = "IN_APP_DISMISSED"

        /**
         * A new tracker per call; it holds no state beyond the instance.
         */
        fun forInstance(sdkInstance: SdkInstance) = InAppTracker(sdkInstance)
    }
}
