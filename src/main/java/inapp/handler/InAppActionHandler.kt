/*
 * Maps an action's type to its effect on the current campaign, reading the concrete action subtype
 * where it needs fields and returning early when the subtype, URL or activity is missing.
 * Navigation and dismissal record the outcome as a tracked event and a cached campaign status, a
 * click also in the repository, and take the campaign's layer off the screen. Rating changes
 * recurse over their nested actions.
 */
package inapp.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import app.action.Action
import app.action.NavigationAction
import app.actions.NavigateToSettingsAction
import app.actions.RatingChangeAction
import app.actions.SetTextAction
import com.moengage.pushbase.internal.activity.PermissionActivity
import core.CampaignStatus
import inapp.InAppInstanceProvider
import inapp.model.Encodable
import messaging.action.ActionType
import messaging.action.LandingType
import model.SdkInstance

/**
 * Runs an in-app widget's action on the activity the campaign is drawn on: a dismissal takes the
 * campaign off the screen, a navigation opens its deep link or screen, marks the campaign clicked
 * and takes it off too; the notification permission is asked for, or its settings opened; a text
 * widget gets a new text; a rating runs its actions. [view] is the campaign's primary container.
 */
class InAppActionHandler(private val activity: Activity?, private val sdkInstance: SdkInstance) {

    val tag = "InApp_8.0.0_ActionHandler"

    fun performAction(view: View, payload: Encodable, action: Action) {
        sdkInstance.logger.log { "$tag performAction() : $action for ${payload.campaignId}" }
        when (action.actionType) {
            ActionType.DISMISS -> dismiss(view, payload)
            ActionType.NAVIGATE -> {
                // A blank URL or no activity leaves the campaign on screen and records nothing.
                if (action !is NavigationAction || action.url.isBlank() || activity == null) return
                val intent = when (action.navigationType) {
                    // SCREEN treats the URL as an activity class name in the activity's own
                    // package; any other landing type opens it as a view intent, such as a web or
                    // deep link.
                    LandingType.SCREEN -> Intent().setClassName(activity, action.url)
                    else -> Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                }
                InAppTracker.forInstance(sdkInstance).trackEvent(InAppTracker.CLICKED, payload)
                InAppInstanceProvider.getCache(sdkInstance).campaignStatus[payload.campaignId] = CampaignStatus.CLICKED
                InAppInstanceProvider.getRepository(activity, sdkInstance).markClicked(payload.campaignId)
                // Recording and removal come first, so they stand whatever startActivity then
                // does.
                removeFromScreen(view)
                activity.startActivity(intent)
            }
            ActionType.REQUEST_NOTIFICATION_PERMISSION -> {
                // With no activity nothing is started, but the campaign is still dismissed below.
                activity?.startActivity(Intent(activity, PermissionActivity::class.java))
                dismiss(view, payload)
            }
            ActionType.NAVIGATE_SETTINGS_NOTIFICATIONS -> {
                if (action !is NavigateToSettingsAction || activity == null) return
                activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
                dismiss(view, payload)
            }
            ActionType.SET_TEXT -> {
                if (action !is SetTextAction) return
                // InAppView tags each widget "widget_<id>"; an id with no matching view changes
                // nothing.
                view.findViewWithTag<TextView>("widget_${action.widgetId}")?.text = action.content
            }
            ActionType.RATING_CHANGE -> {
                if (action !is RatingChangeAction) return
                // Nested actions run in order on the same container; a nested navigation or
                // dismissal removes the campaign partway through the list.
                for (next in action.actions) performAction(view, payload, next)
            }
            else -> sdkInstance.logger.log(2) { "$tag performAction() : ${action.actionType} is not handled" }
        }
    }

    private fun dismiss(view: View, payload: Encodable) {
        // Removal comes first; the status and event follow even if the layer was already gone.
        removeFromScreen(view)
        InAppInstanceProvider.getCache(sdkInstance).campaignStatus[payload.campaignId] = CampaignStatus.DISMISSED
        InAppTracker.forInstance(sdkInstance).trackEvent(InAppTracker.DISMISSED, payload)
    }

    /** The container sits in the in-app's own layer over the activity's content; the layer goes. */
    private fun removeFromScreen(view: View) {
        // A container already detached has no parent, so removal is skipped without error.
        val layer = view.parent as? View ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
    }
}
