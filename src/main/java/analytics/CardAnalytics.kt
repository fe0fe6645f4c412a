/*
 * trackClick first updates the card's stored state and then sends the event. With no default SDK
 * instance it returns before either step, so nothing is recorded.
 */
package analytics

import android.content.Context
import app.dispatch.EventTask
import cards.CardModuleRegistry
import cards2.Card
import core.SdkInstanceManager
import core.async.AsyncJob

/**
 * Card clicks: the card is marked clicked in storage (and queued for the next stats sync), and the
 * click event goes to the SDK's default instance.
 */
object CardAnalytics {

    fun trackClick(context: Context, card: Card, categoryId: Int) {
        val sdkInstance = SdkInstanceManager.defaultInstance ?: return
        val state = card.metaData.campaignState
        // The card's own state object is changed before it is passed on, so the card in memory
        // also reads as clicked.
        state.isClicked = true
        CardModuleRegistry.getCore(context, sdkInstance).updateCardState(card.cardId, state, true, System.currentTimeMillis())
        CardModuleRegistry.getStorage(sdkInstance).statsCardIds.add(card.cardId)
        // tab_position carries the categoryId argument.
        val properties = Properties()
            .addAttribute("card_id", card.cardId)
            .addAttribute("category", card.category)
            .addAttribute("tab_position", categoryId)
        sdkInstance.taskHandler.execute(
            AsyncJob("TRACK_EVENT", false, EventTask(sdkInstance, context, "MOE_CARD_CLICKED", properties, 2))
        )
    }
}
