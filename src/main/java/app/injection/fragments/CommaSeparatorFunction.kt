/*
 * Ignores its input string and returns a single comma on every call.
 */
package app.injection.fragments

object CommaSeparatorFunction : (String) -> String {
    override fun invoke(it: String): String = ","
}
