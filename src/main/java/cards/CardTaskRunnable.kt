package cards

import cards.listener.CardsSyncListener
import cards2.SyncCompleteData
import cards.sync.SyncType
import utils.SdkUtils

/**
 * One runnable for three jobs; taskType selects how receiver and the two arguments are cast, so
 * callers must pass matching types.
 *
 * The copy in the build keeps kind 0, the sync listener; the first commit's whole file (device
 * attribute tracking and card campaigns from push payloads) waits in src/pending/java with the SDK
 * tracking and push parts they need.
 */
internal class CardTaskRunnable(
    private val receiver: Any,
    private val firstArgument: Any,
    private val secondArgument: Any,
    private val flag: Boolean,
    private val taskType: Int,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> notifySyncComplete()
        }
    }

    private fun notifySyncComplete() {
        val listener = receiver as CardsSyncListener
        val controller = firstArgument as CardController
        val syncType = secondArgument as SyncType
        listener.onSyncComplete(SyncCompleteData(SdkUtils.getAccountMeta(controller.sdkInstance), syncType, flag))
    }
}
