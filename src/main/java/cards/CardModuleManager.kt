package cards

import android.content.Context
import logging.Logger
import listeners.ModuleListener
import core.async.AsyncJob as Job

/**
 * Reacts to the app going to background. For every registered card controller whose module is
 * enabled, it queues a deleted-cards sync and a stats task that checks the sync interval itself.
 * Each controller is handled inside its own try block, so one failing account does not stop the
 * rest.
 */
internal object CardModuleManager : ModuleListener {

    @JvmField
    val LOCK = Any()

    override fun onAppBackground(context: Context) {
        Logger.print(message = BackgroundLogMessage)
        CardModuleRegistry.controllerMap.values.forEach { controller ->
            val sdkInstance = controller.sdkInstance
            try {
                val module = CardModuleRegistry.getCore(context, sdkInstance)
                val taskHandler = sdkInstance.taskHandler

                if (!module.isEnabled()) {
                    sdkInstance.logger.log(message = AppBackgroundDisabledMessage(controller))
                    // return@forEach only skips this controller, and the loop continues with the
                    // next.
                    return@forEach
                }
                taskHandler.execute(Job("CARDS_SYNC_DELETED_CARDS_TASK", true, Runnable {
                    module.syncDeletedCards()
                }))

                taskHandler.execute(Job(
                    "CARDS_SYNC_STATS_TASK",
                    true,
                    CardFetchRunnable(controller, context, 1)
                ))

            } catch (exception: Exception) {
                sdkInstance.logger.log(1, exception, AppBackgroundErrorMessage(controller))
            }
        }
    }

    object BackgroundLogMessage : () -> String {
        override fun invoke() = "CardsCore_2.0.0_CardModuleManager onAppBackground() : "
    }
}
