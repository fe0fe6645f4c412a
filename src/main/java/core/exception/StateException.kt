/*
 * An IllegalStateException subtype carrying only the given message, with no other behaviour.
 */
package core.exception

internal class StateException(exception : String): IllegalStateException(exception) {
}
