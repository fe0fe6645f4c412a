package core.lifecycle

/**
 * Lazy log message for notification failing as a whole.
 */
internal object NotifyListenersErrorMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager notifyListeners() : "
}
