/*
 * A no-argument function object that always returns one fixed log prefix.
 */
package core

internal object JsonArrayToSetMessage : () -> String {
    override fun invoke() = "Core_MessageFetcher jsonArrayToSet() : "
}
