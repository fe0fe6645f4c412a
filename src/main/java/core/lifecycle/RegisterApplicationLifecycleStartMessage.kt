package core.lifecycle

/**
 * Lazy log message for the start of process lifecycle registration.
 */
internal object RegisterApplicationLifecycleStartMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager registerForApplicationLifecycle() : "
}
