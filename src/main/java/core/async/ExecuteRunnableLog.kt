/*
 * Builds the executeRunnable() log prefix from the queue's tag when invoked.
 */
package core.async

class ExecuteRunnableLog(private val inputQueue: TaskQueue) : () -> String {
    override fun invoke() = "${inputQueue.tag} executeRunnable() : "
}
