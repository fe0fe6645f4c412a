/*
 * Starts the sync task on a shared executor and reports its end back to the system through the
 * JobRequest's callback.
 */
package reports

import android.app.job.JobParameters
import android.app.job.JobService
import app.core.util.TaskExecutor
import app.tasks.TaskRunnable

/** The job the system runs for the SDK's background data sync; the sync runs off the main thread. */
class DataSyncJob : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        val request = JobRequest(params) { result -> jobFinished(result.jobParameters, result.needsReschedule) }
        // A job without a sync_type extra is treated as a background sync.
        val syncType = params.extras.getString("sync_type") ?: "SYNC_TYPE_APP_BACKGROUND_SYNC"
        TaskExecutor.getExecutor().submit(TaskRunnable(request, syncType, applicationContext, SyncHelper(), 4))
        // True tells the system the job keeps running until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
