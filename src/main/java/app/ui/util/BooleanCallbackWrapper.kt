package app.ui.util

/**
 * Boolean callback wrapper that ignores its input and always passes true on.
 */
class BooleanCallbackWrapper(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * The received value is ignored; true is always passed on.
     */
    override fun invoke(p1: Boolean) {
        callback(true)
    }
}
