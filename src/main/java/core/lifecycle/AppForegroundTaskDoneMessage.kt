/*
 * Function object returning the log line reporting that a foreground task has finished.
 */
package core.lifecycle

internal object AppForegroundTaskDoneMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager onAppForeground() : Executed App foreground task"
}
