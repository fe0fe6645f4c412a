package core.lifecycle

/**
 * Lazy log message used when process lifecycle registration fails.
 */
internal object RegisterApplicationLifecycleErrorMessage : () -> String {
    override fun invoke() = "Core_LifecycleManager registerForApplicationLifecycle() : "
}
