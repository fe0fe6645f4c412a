/*
 * Function object returning the log line announcing that the application is in foreground.
 */
package core.lifecycle

internal object AppForegroundStartMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager onAppForeground() : Application in foreground."
}
