/*
 * Turns a back-key press on an in-app view into a dismiss action on the view's container. Every
 * key event is logged, and only a back-key ACTION_DOWN is consumed. Any exception is logged and
 * the key is reported as not handled.
 */
package inapp.widget

import android.view.KeyEvent
import android.view.View
import app.action.Action as ActionPayload
import inapp.handler.ActivityProvider
import inapp.handler.InAppActionHandler
import messaging.action.ActionType

/** Dismisses the in-app when the back key is pressed. */
internal class BackPressKeyListener(private val inAppView: InAppView) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val sdkInstance = inAppView.sdkInstance
        return try {
            sdkInstance.logger.log(message = KeyEventLog(inAppView, keyCode, event))
            // Because only the down event matches, the back key's following up event returns
            // false.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                sdkInstance.logger.log(message = BackPressedLog(inAppView))
                val campaignPayload = inAppView.container
                // With no container the dismiss is skipped, but the press still counts as handled.
                if (campaignPayload != null) {
                    InAppActionHandler(ActivityProvider.currentActivity(), sdkInstance)
                            .performAction(campaignPayload, inAppView.campaignPayload,
                                    ActionPayload(ActionType.DISMISS))
                }
                true
            } else false
        } catch (error: Exception) {
            sdkInstance.logger.log(1, error, KeyListenerErrorLog(inAppView))
            false
        }
    }

}
