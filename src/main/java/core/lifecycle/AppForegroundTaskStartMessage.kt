/*
 * Function object returning the log line reporting that a foreground task is starting.
 */
package core.lifecycle

internal object AppForegroundTaskStartMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager onAppForeground() : Executing App foreground task"
}
