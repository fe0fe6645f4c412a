/*
 * Function object returning the log line reporting that a background task has finished.
 */
package core.lifecycle

internal object AppBackgroundTaskDoneMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager onAppBackground() : Executed App background task"
}
