/*
 * Three entry points lead to the same controller sync. syncData runs it on the caller's thread,
 * syncDataAsync queues it on the instance's task handler, and the periodic flush queues it for
 * every instance. The scheduler field is the only state, and both methods that touch it are
 * synchronized, so at most one flush executor exists. Every method catches and logs any Throwable,
 * so callers never see a failure; syncData then returns false.
 */
package reports

import android.content.Context
import core.RemoteConfig
import core.SdkInstanceManager
import core.async.AsyncJob
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import logging.Logger
import model.SdkInstance

/**
 * Sends each instance's stored data points to the SDK's server: at once on the instance's task
 * handler, and, while the app is in the foreground, every minute.
 */
internal object ReportsManager {

    /**
     * Null while no periodic flush runs. schedulePeriodicFlushIfRequired sets it, and
     * shutDownPeriodicFlush clears it.
     */
    private var scheduler: ScheduledExecutorService? = null

    fun syncData(context: Context, sdkInstance: SdkInstance): Boolean = try {
        RemoteConfig.getController(sdkInstance).syncData(context)
    } catch (t: Throwable) {
        Logger.print(1, t, SyncDataPrefix)
        false
    }

    fun syncDataAsync(context: Context, sdkInstance: SdkInstance) {
        try {
            sdkInstance.taskHandler.submit(AsyncJob("SYNC_DATA", true, Runnable { syncData(context, sdkInstance) }))
        } catch (t: Throwable) {
            Logger.print(1, t, SyncDataAsyncPrefix)
        }
    }

    @Synchronized
    fun schedulePeriodicFlushIfRequired(context: Context) {
        try {
            // A second call while a flush is running does nothing, so executors never stack.
            if (scheduler != null) return
            Logger.print(message = SchedulePeriodicFlushMessage)
            // A daemon thread does not keep the JVM alive. The first flush comes 60 s after
            // scheduling, and each later one comes 60 s after the previous one ends.
            scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "sdk-periodic-flush").apply { isDaemon = true } }
                .also { executor ->
                    executor.scheduleWithFixedDelay({ SdkInstanceManager.allInstances().forEach { syncDataAsync(context, it) } }, 60, 60, TimeUnit.SECONDS)
                }
        } catch (t: Throwable) {
            Logger.print(1, t, SchedulePeriodicFlushPrefix)
        }
    }

    @Synchronized
    fun shutDownPeriodicFlush() {
        try {
            Logger.print(message = ShutDownSchedulerMessage)
            // shutdownNow interrupts a running flush. Clearing the field lets a later schedule
            // call create a new executor.
            scheduler?.shutdownNow()
            scheduler = null
        } catch (t: Throwable) {
            Logger.print(1, t, ShutDownPeriodicFlushPrefix)
        }
    }
}
