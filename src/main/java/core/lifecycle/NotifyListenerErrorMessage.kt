package core.lifecycle

/**
 * Lazy log message for one listener failing during notification.
 */
internal object NotifyListenerErrorMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager notifyListeners() : "
}
