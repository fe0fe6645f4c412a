package core

/**
 * Exposes a fixed log prefix as a callable object that returns the same string each time.
 */
object PostOnMainThreadMessage : () -> String {

    override fun invoke() = "Core_Utils postOnMainThread() : "
}
