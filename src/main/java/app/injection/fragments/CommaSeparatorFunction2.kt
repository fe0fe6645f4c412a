/*
 * Discards its argument and returns a single comma on every call.
 */
package app.injection.fragments

object CommaSeparatorFunction2 : (String) -> String {
    override fun invoke(it: String): String = ","
}
