package inapp.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.action.Action
import app.action.NavigationAction
import core.CampaignStatus
import inapp.InAppInstanceProvider
import inapp.model.Encodable
import messaging.action.ActionType
import messaging.action.LandingType
import model.SdkInstance

/**
 * Runs an in-app widget's action on the activity the campaign is drawn on: a dismissal takes the
 * campaign off the screen, a navigation opens its deep link or screen, marks the campaign clicked
 * and takes it off too. [view] is the campaign's primary container.
 */
class InAppActionHandler(private val activity: Activity?, private val sdkInstance: SdkInstance) {

    val tag = "InApp_8.0.0_ActionHandler"

    fun performAction(view: View, payload: Encodable, action: Action) {
        sdkInstance.logger.log { "$tag performAction() : $action for ${payload.campaignId}" }
        when (action.actionType) {
            ActionType.DISMISS -> dismiss(view, payload)
            ActionType.NAVIGATE -> {
                if (action !is NavigationAction || action.url.isBlank() || activity == null) return
                val intent = when (action.navigationType) {
                    LandingType.SCREEN -> Intent().setClassName(activity, action.url)
                    else -> Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).setPackage(activity.packageName)
                }
                InAppTracker.forInstance(sdkInstance).trackEvent(InAppTracker.CLICKED, payload)
                InAppInstanceProvider.getCache(sdkInstance).campaignStatus[payload.campaignId] = CampaignStatus.CLICKED
                InAppInstanceProvider.getRepository(activity, sdkInstance).markClicked(payload.campaignId)
                removeFromScreen(view)
                activity.startActivity(intent)
            }
            else -> sdkInstance.logger.log(2) { "$tag performAction() : ${action.actionType} is not handled" }
        }
    }

    private fun dismiss(view: View, payload: Encodable) {
        removeFromScreen(view)
        InAppInstanceProvider.getCache(sdkInstance).campaignStatus[payload.campaignId] = CampaignStatus.DISMISSED
        InAppTracker.forInstance(sdkInstance).trackEvent(InAppTracker.DISMISSED, payload)
    }

    /** The container sits in the in-app's own layer over the activity's content; the layer goes. */
    private fun removeFromScreen(view: View) {
        val layer = view.parent as? View ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
    }
}
