/*
 * Carries a started job's parameters to its task, and carries the task's outcome back through
 * JobCallback.
 */
package reports

import android.app.job.JobParameters

/** A sync job as the system started it, and where its end is reported. */
class JobRequest(val jobParameters: JobParameters, val jobCallback: JobCallback)

class JobResult(val jobParameters: JobParameters, val needsReschedule: Boolean)

fun interface JobCallback {
    fun jobComplete(result: JobResult)
}
