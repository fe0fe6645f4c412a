/*
 * Function object returning the log prefix for a failed process-observer registration.
 */
package core.lifecycle

internal object AddObserverErrorMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager addObserver() : "
}
