/*
 * Builds the message logged when submit() adds a job, naming queue and job tags.
 */
package core.async

internal class JobAddedLog(private val inputQueue: TaskQueue, private val input : AsyncJob) : () -> String {
    override fun invoke() = "${inputQueue.tag} submit() : Job with tag ${input.tag} added to queue"
}
