/*
 * Shows an in-app campaign as a full-screen layer on the current activity. DisplayController only
 * holds a ViewHandler, whose display method does the work on the main thread, and InAppDisplayer
 * builds a new ViewHandler for each nudge. Showing a campaign records three things: its status in
 * the instance cache, its id under the current module key, and, through a background task, its
 * stored show state.
 */
package wi

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.core.util.TaskExecutor
import app.dialog.ActionListener
import app.dispatch.EventTask
import core.CampaignStatus
import core.ModuleKeys
import core.async.AsyncJob
import inapp.InAppInstanceProvider
import inapp.handler.ActivityProvider
import inapp.handler.InAppTracker
import inapp.model.InAppPayload
import inapp.model.ViewCreationMeta
import inapp.widget.BaseInAppViewCreator
import inapp.widget.InAppView
import model.InAppCampaign
import model.SdkInstance
import model.UpdateType
import model.ViewDimension

class DisplayController(sdkInstance: SdkInstance) {

    val viewHandler = ViewHandler(sdkInstance)
}

/**
 * Puts a campaign on the activity the in-app module draws on, as the view engine draws it, on the
 * main thread; then the impression is tracked and the campaign's show count and time are stored.
 * Nothing is shown while another campaign is on the activity.
 */
class ViewHandler(val sdkInstance: SdkInstance) {

    val tag = "InApp_8.0.0_ViewHandler"

    fun display(context: Context, campaign: InAppCampaign, payload: InAppPayload) {
        // With no activity in front, nothing is shown and nothing is recorded.
        val activity = ActivityProvider.currentActivity() ?: return
        // Only the application context goes to the background task, so the task holds no activity.
        val appContext = context.applicationContext
        TaskExecutor.mainHandler.post {
            val cache = InAppInstanceProvider.getCache(sdkInstance)
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // The tagged layer marks a campaign already on screen. Checking inside the posted
            // block also catches a layer added by an earlier post.
            if (activity.isFinishing || content.findViewWithTag<View>(LAYER_TAG) != null) return@post
            val view = InAppView(activity, sdkInstance, payload, viewCreationMeta(activity)).createInApp() ?: return@post
            sdkInstance.logger.log(message = DisplayMessage(this, payload))
            view.tag = LAYER_TAG
            content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.requestFocus()
            cache.campaignStatus[payload.campaignId] = CampaignStatus.SHOWN
            // The set under the current key is what selectCampaign reads to skip a campaign
            // already shown under the same key.
            cache.shownCampaignsByKey.getOrPut(ModuleKeys.currentKey()) { mutableSetOf() }.add(payload.campaignId)
            BaseInAppViewCreator.trackCampaignEvent(payload, InAppTracker.SHOWN, sdkInstance)
            sdkInstance.taskHandler.submit(AsyncJob("UPDATE_CAMPAIGN_STATE", false,
                EventTask(appContext, sdkInstance, UpdateType.SHOWN, campaign.campaignMeta.campaignId, 5)))
        }
    }

    companion object {
        const val LAYER_TAG = "in_app_layer"
    }

    private fun viewCreationMeta(activity: Activity): ViewCreationMeta {
        val metrics = activity.resources.displayMetrics
        // The platform's status bar height resource. getIdentifier gives 0 when it is absent, and
        // the height is then 0.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return ViewCreationMeta(ViewDimension(metrics.widthPixels, metrics.heightPixels),
            if (id > 0) activity.resources.getDimensionPixelSize(id) else 0)
    }
}

/** Nudges: placed on the screen at their position. */
class InAppDisplayer(private val sdkInstance: SdkInstance) {

    fun show(context: Context, campaign: InAppCampaign, payload: InAppPayload, actionListener: ActionListener) {
        sdkInstance.logger.log { "InApp_8.0.0_InAppDisplayer show() : ${payload.campaignId} at ${payload.position}" }
        ViewHandler(sdkInstance).display(context, campaign, payload)
    }

    companion object {
        fun forInstance(sdkInstance: SdkInstance) = InAppDisplayer(sdkInstance)
    }
}
