/*
 * Function object returning the log line announcing that the application went to background.
 */
package core.lifecycle

internal object AppBackgroundStartMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager onAppBackground() : Application goes to background."
}
