/*
 * Runs card maintenance for one SDK instance. Refresh syncs deleted cards and then card stats.
 * Clear wipes the stored data and the three in-memory caches. syncCards only queues a background
 * job. Refresh and clear fetch the per-app repository from CardModuleRegistry on every call and
 * log any Throwable at level 1 instead of rethrowing, so callers never see failures.
 */
package cards

import android.content.Context
import cards.listener.CardsSyncListener
import cards.parser.ClearDataErrorLog as ClearDataErrorMessage
import cards.parser.ClearDataLog as ClearDataMessage
import cards.parser.DataManager as JobTag
import cards.parser.RefreshCardsErrorMessage
import cards.parser.RefreshCardsMessage
import cards.sync.SyncType
import model.SdkInstance
import app.tasks.TaskRunnable
import core.async.AsyncJob as Job

class CardController internal constructor(@JvmField val sdkInstance: SdkInstance) {
    @JvmField
    val tag = "CardsCore_2.0.0_CardController"

    fun refreshCards(context: Context) {
        val logTag = JobTag(sdkInstance)
        // Later calls here use the instance held by the JobTag rather than the constructor field
        // directly.
        val sdkInstance = logTag.sdkInstance
        try {
            sdkInstance.logger.log(message = RefreshCardsMessage(logTag))
            val module = CardModuleRegistry.getCore(context, sdkInstance)
            module.syncDeletedCards()
            module.syncCardStats()
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable, RefreshCardsErrorMessage(logTag))
        }
    }

    fun clearCards(context: Context) {
        val logTag = JobTag(sdkInstance)
        val sdkInstance = logTag.sdkInstance
        try {
            sdkInstance.logger.log(message = ClearDataMessage(logTag))
            CardModuleRegistry.getCore(context, sdkInstance).clearData()

            // The in-memory caches come from a separate registry map, so they are cleared here as
            // well as the repository data.
            val storage = CardModuleRegistry.getStorage(sdkInstance)
            storage.cardCache.clear()
            storage.categoryCache.clear()
            storage.statsCache.clear()

        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable, ClearDataErrorMessage(logTag))
        }
    }

    /**
     * Queues a background task that syncs cards for the given sync type.
     */
    fun syncCards(context: Context, syncType: SyncType, callback: CardsSyncListener) {

        sdkInstance.logger.log { "$tag syncCards() : Will attempt to sync cards, sync type: $syncType" }
        // The job is only queued, so the sync and the callback run whenever the task handler
        // executes it, not before this method returns.
        val task = Job(
            "CARDS_SYNC_TASK",
            true,
            TaskRunnable(this, context, syncType, callback, 2),
        )
        sdkInstance.taskHandler.execute(task)
    }
}
