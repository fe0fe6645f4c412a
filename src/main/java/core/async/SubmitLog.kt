/*
 * Builds the submit() log prefix from the executor's tag when invoked.
 */
package core.async

internal class SubmitLog(private val handler: TaskExecutor) : () -> String {
    override fun invoke() = "${handler.tag} submit() : "
}
