package core.lifecycle

/**
 * Lazy log message for the start of activity callback registration.
 */
internal object RegisterActivityObserverStartMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager registerActivityLifecycleObserver() : "
}
