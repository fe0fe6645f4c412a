/*
 * Builds the submit() log prefix from the task queue's tag when invoked.
 */
package core.async

internal class QueueSubmitLog(private val inputQueue: TaskQueue) : () -> String {
    override fun invoke() = "${inputQueue.tag} submit() : "
}
