package cards

import analytics.Properties
import android.content.Context
import cards2.Card
import core.CoreHelper
import core.SdkInstanceManager
import app.dispatch.EventTask
import model.SdkInstance
import core.async.AsyncJob as Job

/**
 * The constructor is internal; callers use the companion functions.
 */
class CardHelper internal constructor() {
    @JvmField
    val tag = "CardsCore_2.0.0_CardHelperInternal"

    companion object {
        /**
         * Track the card dismissal event.
         *
         * @param context - Android context
         * @param sdkInstance - instance corresponding to the current account.
         * @param card - Card object corresponding to the dismissed card.
         */
        @JvmStatic
        fun trackCardDismissed(context: Context, sdkInstance: SdkInstance, card: Card) {

            val attributes = Properties()
            CoreHelper.addCardProperties(card, attributes)

            // The event goes to the instance registered for this app id; if none is registered it
            // is dropped silently.
            val appId = sdkInstance.initConfig.appId
            val instance = SdkInstanceManager.getInstance(appId)
            if (instance != null) {
                val task = Job("TRACK_EVENT", false, EventTask(instance, context, "MOE_CARD_DISMISSED", attributes, 2))
                instance.taskHandler.execute(task)
            }
        }
    }
}
