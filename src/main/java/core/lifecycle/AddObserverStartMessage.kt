/*
 * Function object returning the log text printed before the process observer is added.
 */
package core.lifecycle

internal object AddObserverStartMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager addObserver() : "
}
