/*
 * performSync runs the helper for each instance, and scheduleRetry builds the next retry from a
 * failed job's extras. PeriodicScheduler and schedule turn a SyncMeta into a JobScheduler job
 * aimed at DataSyncJob. The attempt count travels in the job's extras, which is the only state
 * kept between runs.
 */
package reports

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import core.SdkInstanceManager
import logging.Logger
import payload.SyncMeta

/**
 * The SDK's background data sync: each instance's stored data points go to the server from a job
 * the system runs ([DataSyncJob], through [app.tasks.TaskRunnable] kind 4); a failed sync is tried
 * again a little later, and periodic syncs are scheduled again after each run.
 */
object SyncManager {

    /**
     * All retries share this id. JobScheduler replaces a pending job that has the same id, so only
     * one retry is ever queued.
     */
    private const val RETRY_JOB_ID = 90001

    /** Whether every instance's data reached the server. */
    fun performSync(context: Context, syncHelper: SyncHelper, canAuthenticateRequest: Boolean): Boolean {
        // Copies the instances while holding the map's lock, so the syncs themselves run without
        // the lock.
        val instances = synchronized(SdkInstanceManager.instances) { SdkInstanceManager.instances.values.toList() }
        // map finishes every sync before all checks the results, so one failure does not skip the
        // remaining instances.
        return instances.map { syncHelper.syncData(context, it, canAuthenticateRequest) }.all { it }
    }

    fun scheduleRetry(jobRequest: JobRequest, context: Context, canAuthenticateRequest: Boolean) {
        // Attempts count from 1. A first failure schedules attempt 1 after 60 s, then attempt 2
        // after 120 s and attempt 3 after 180 s; a fourth is dropped.
        val attempt = jobRequest.jobParameters.extras.getInt("ATTEMPT_COUNT", 0) + 1
        if (attempt > 3) return
        val extras = PersistableBundle().apply {
            putString("sync_type", "SYNC_TYPE_RETRY")
            putString("CAN_AUTHENTICATE_REQUEST", canAuthenticateRequest.toString())
            putInt("ATTEMPT_COUNT", attempt)
        }
        schedule(context, SyncMeta(RETRY_JOB_ID, attempt * 60_000L, "SYNC_TYPE_RETRY", extras))
    }

    val periodicScheduler = PeriodicScheduler()

    class PeriodicScheduler {

        /** The next periodic sync of [syncType], one sync interval (15 minutes) from now. */
        fun schedule(context: Context, syncType: String) {
            // Ids fall in 90000..90999, and floorMod keeps negative hash codes in range. Two sync
            // types whose ids match replace each other's job.
            schedule(context, SyncMeta(90000 + Math.floorMod(syncType.hashCode(), 1000), 15 * 60_000L, syncType))
        }
    }

    /** The sync job [syncMeta] describes, [SyncMeta.syncInterval] milliseconds from now. */
    fun schedule(context: Context, syncMeta: SyncMeta) {
        // A SyncMeta's own extras bundle is changed in place by the sync_type put.
        val extras = syncMeta.extras ?: PersistableBundle()
        extras.putString("sync_type", syncMeta.syncType)
        val job = JobInfo.Builder(syncMeta.syncId, ComponentName(context, DataSyncJob::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setMinimumLatency(syncMeta.syncInterval)
            .setOverrideDeadline(syncMeta.syncInterval + 3_600_000L)
            .setExtras(extras)
            .build()
        val result = (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        Logger.print { "Core_SyncManager schedule() : $syncMeta: $result" }
    }
}
