package app.tasks

import android.content.Context
import cards.CardController
import cards.CardModuleRegistry
import cards.CardTaskRunnable
import cards.FetchCardsDisabledMessage
import cards.FetchCardsErrorMessage
import cards.listener.CardsSyncListener as SyncCallback
import cards.sync.SyncType
import exceptions.FeatureDisabledException
import app.core.util.TaskExecutor

/**
 * Runs one of several background tasks, selected by [taskType], on the given arguments.
 *
 * The copy in the build keeps kind 2, the cards sync; the first commit's whole file (the transport,
 * card deletion, background sync and in-app event kinds) waits in src/pending/java with the parts
 * those kinds need. The delivery tracking after an inbox-open sync goes with CardFetchRunnable.
 */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            2 -> {
                val controller = first as CardController
                val context = second as Context
                val type = third as SyncType
                val callback = fourth as SyncCallback?

                val sdkInstance = controller.sdkInstance

                // This is replaced by the sync result. Any throwable forces it to false, so the
                // callback sees a failure.
                var status = true
                try {
                    val core = CardModuleRegistry.getCore(context, sdkInstance)
                    status = core.syncCards3(type)
                    val cardStorage = CardModuleRegistry.getStorage(sdkInstance)
                    // This is set once sync returns, whether it returned true or false. It is not
                    // set if sync throws.
                    cardStorage.isInitialSyncDone = true
                } catch (t: Throwable) {
                    status = false

                    // A disabled feature is logged without the throwable. Other failures keep it.
                    if (t is FeatureDisabledException) {
                        sdkInstance.logger.log(1, message = FetchCardsDisabledMessage(controller))
                    } else {
                        sdkInstance.logger.log(1, t, FetchCardsErrorMessage(controller))
                    }
                }

                if (callback != null) {
                    // The callback is posted through mainHandler rather than called on this
                    // thread.
                    val runnable = CardTaskRunnable(callback, controller, type, status, 0)
                    TaskExecutor.mainHandler.post(runnable)
                }
            }
        }
    }
}
