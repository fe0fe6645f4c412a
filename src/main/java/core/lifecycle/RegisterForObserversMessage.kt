package core.lifecycle

/**
 * Lazy log message printed when initialize begins registering observers.
 */
internal object RegisterForObserversMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager registerForObservers() : "
}
