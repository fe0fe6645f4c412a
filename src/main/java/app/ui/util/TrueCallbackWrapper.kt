package app.ui.util

/**
 * Boolean callback that ignores its input
 * and always passes true to the original callback.
 */
class TrueCallbackWrapper(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * The received value is ignored; true is always passed on.
     */
    override fun invoke(p1: Boolean) {
        callback(true)
    }
}
