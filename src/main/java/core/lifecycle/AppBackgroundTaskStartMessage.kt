/*
 * Function object returning the log line reporting that a background task is starting.
 */
package core.lifecycle

internal object AppBackgroundTaskStartMessage : () -> String {
    override fun invoke() =
        "Core_LifecycleManager onAppBackground() : Executing App background task"
}
