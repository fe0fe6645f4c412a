/*
 * Function object returning a bare log prefix for foreground handling, with no further detail.
 */
package core.lifecycle

internal object AppForegroundMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager onAppForeground() : "
}
