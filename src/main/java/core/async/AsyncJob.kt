package core.async

/**
 * Wrapper Class which contains the data related to the [Runnable] that needs to be executed.
 */
internal class AsyncJob(
    val tag: String,
    val isBackground: Boolean,
    val runnable: Runnable
)
