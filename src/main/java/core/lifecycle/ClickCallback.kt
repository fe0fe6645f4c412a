/*
 * Observes the process lifecycle and drives the SDK's report flushing, syncing and per-instance
 * app-open work. onStart sets the foreground flag, schedules the periodic flush and hands each
 * instance to the PelroTro handler. onStop clears the flag, stops the flush and schedules both
 * background syncs. Only after that does it notify the listeners that SdkInstanceManager
 * registered.
 */
package core.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.pelrotro.PelroTroHandlerLoader
import core.SdkInstanceManager
import logging.Logger
import payload.SyncMeta
import reports.ReportsManager
import reports.SyncManager

/**
 * The app's process lifecycle as the SDK follows it. In the foreground each instance's pending
 * pushes are fetched (push amp) and the stored data is sent every minute; in the background the
 * stored data is synced by the background sync job, and the modules' background callbacks run. The callbacks run on the application the SDK was
 * last started with.
 */
internal class ClickCallback(private val context: Context) : DefaultLifecycleObserver {

    /**
     * Falls back to the constructor's context until some instance has been initialised.
     */
    private val appContext get() = SdkInstanceManager.applicationContext ?: context

    override fun onStart(owner: LifecycleOwner) {
        Logger.print(message = AppForegroundStartMessage)
        isAppForeground = true
        ReportsManager.schedulePeriodicFlushIfRequired(appContext)
        for (sdkInstance in SdkInstanceManager.allInstances()) {
            // Each instance has its own try, so a failure is logged to that instance and the loop
            // moves on. When there is no handler, nothing runs for that instance.
            try {
                sdkInstance.logger.log(message = AppForegroundTaskStartMessage)
                PelroTroHandlerLoader.getHandler()?.onAppOpen(appContext, sdkInstance)
                sdkInstance.logger.log(message = AppForegroundTaskDoneMessage)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t, AppForegroundMessage)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.print(message = AppBackgroundStartMessage)
        isAppForeground = false
        Logger.print(message = AppBackgroundTaskStartMessage)
        // The flush is stopped before the syncs are scheduled and before the listeners run.
        ReportsManager.shutDownPeriodicFlush()
        SyncManager.schedule(appContext, SyncMeta(90000, 0, "SYNC_TYPE_APP_BACKGROUND_SYNC"))
        SyncManager.periodicScheduler.schedule(appContext, "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC")
        LifecycleManager.notifyListeners(appContext)
        Logger.print(message = AppBackgroundTaskDoneMessage)
    }

    companion object {
        /**
         * Shared between threads; it is false until the first onStart.
         */
        @Volatile
        var isAppForeground = false
    }
}
