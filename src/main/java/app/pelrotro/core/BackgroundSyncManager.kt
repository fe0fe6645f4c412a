/*
 * Schedules a background sync job with the platform JobScheduler. scheduleBackgroundSync asks
 * Preconditions whether any registered SDK instance needs a sync, and for the interval to use. It
 * then passes that interval to scheduleSyncJob, which builds a JobInfo targeting PushAmpSyncJob
 * and submits it.
 */
package app.pelrotro.core

import android.Manifest
import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.moengage.pushamp.internal.PushAmpSyncJob
import common.Preconditions
import logging.Logger
import core.SdkInstanceManager
import utils.SdkUtils

internal object BackgroundSyncManager {

    private const val TAG = "PelroTro_5.0.0_BackgroundSyncManager"

    /**
     * Serialises scheduleBackgroundSync so that concurrent background callbacks do not build and
     * submit jobs at the same time.
     */
    private val LOCK = Any()

    fun scheduleBackgroundSync(context: Context) = synchronized(LOCK) {
        try {
            if (Preconditions.shouldScheduleSync(context, SdkInstanceManager.instances)) {
                val actionFrequency = Preconditions.getSyncInterval(SdkInstanceManager.instances)
                scheduleSyncJob(context, actionFrequency)
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed here. A direct call to scheduleSyncJob gets no
            // such catch.
            Logger.print(1, e) { "$TAG scheduleBackgroundSync() : " }
        }
    }

    @SuppressLint("MissingPermission")
    fun scheduleSyncJob(context: Context, period: Long) {
        Logger.print { "$TAG scheduleSyncJob() : " }
        val serviceComponent = ComponentName(context, PushAmpSyncJob::class.java)
        // Because the id 20002 is fixed, each schedule call replaces any pending job with that id
        // instead of adding another.
        val jobInfoBuilder = JobInfo.Builder(20002, serviceComponent)

        // Worked example: with a period of 900000 ms the deadline is 4500000 ms from now.
        // The builder treats this value as a delay from now.
        jobInfoBuilder.setOverrideDeadline(
            period + 3600000
        )
        // The job cannot start before one full period has passed, and must start within an hour
        // after that.
        jobInfoBuilder.setMinimumLatency(period)

        SdkUtils.applyJobConstraints(
            context,
            jobInfoBuilder
        )

        // Check for RECEIVE_BOOT_COMPLETED permission
        val alarmManagerPermission = Manifest.permission.RECEIVE_BOOT_COMPLETED
        // JobScheduler rejects persisted jobs from apps that lack this permission, so persistence
        // is requested only when it is held.
        if (SdkUtils.hasPermission(context, alarmManagerPermission)) {
            // Keep the job scheduled across device reboots
            jobInfoBuilder.setPersisted(true)
        }
        val jobScheduler =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val scheduleResult = jobScheduler.schedule(jobInfoBuilder.build())
        Logger.print(5, null) { "$TAG scheduleSyncJob() : Schedule Result $scheduleResult" }
    }
}
