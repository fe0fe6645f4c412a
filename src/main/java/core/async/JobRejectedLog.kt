/*
 * Builds the message for a job that submit() could not queue, naming queue and job tags.
 */
package core.async

internal class JobRejectedLog(private val inputQueue: TaskQueue, private val input : AsyncJob) : () -> String {
    override fun invoke() = "${inputQueue.tag} submit() : Job with tag ${input.tag} cannot be added to queue"
}
