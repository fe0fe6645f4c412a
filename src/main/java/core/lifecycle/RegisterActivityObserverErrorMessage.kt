package core.lifecycle

/**
 * Lazy log message used when activity callback registration fails.
 */
internal object RegisterActivityObserverErrorMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager registerActivityLifecycleObserver() : "
}
