/*
 * Builds the execute() log prefix from the executor's tag when invoked.
 */
package core.async

internal class ExecuteLog(private val handler: TaskExecutor) : () -> String {
    override fun invoke() = "${handler.tag} execute() : "
}
