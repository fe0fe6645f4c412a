/*
 * Builds the message for a job leaving the queue in onJobComplete(), using both tags.
 */
package core.async

internal class JobCompleteLog(private val inputQueue: TaskQueue, private val input : AsyncJob) : () -> String {
    override fun invoke() = "${inputQueue.tag} onJobComplete() : Job with tag ${input.tag} removed from the queue"
}
