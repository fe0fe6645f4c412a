package cards.listener

import cards2.SyncCompleteData

/**
 * Told, on the main thread, when a cards sync ends: its type and whether it brought updates.
 */
fun interface CardsSyncListener {
    fun onSyncComplete(data: SyncCompleteData)
}
