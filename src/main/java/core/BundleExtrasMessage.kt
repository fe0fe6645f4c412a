/*
 * Produces a log message on invocation: the given text followed by a fixed end-of-bundle-extras
 * marker.
 */
package core

internal class BundleExtrasMessage(private val text: String) : () -> Any {

    override operator fun invoke() = "$text -------End of bundle extras-------"
}
