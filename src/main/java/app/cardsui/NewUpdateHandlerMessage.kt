/*
 * Builds the sync-complete log line, including the SyncCompleteData's toString text.
 */
package app.cardsui

import cards2.SyncCompleteData

class NewUpdateHandlerMessage(val syncCompleteData: SyncCompleteData) : () -> String {
    override fun invoke(): String {
        return "CardsUI_2.0.0_NewUpdateHandler onSyncComplete() : $syncCompleteData"
    }
}
