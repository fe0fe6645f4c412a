/*
 * Exception subclass that carries only a non-null message and no extra state.
 */
package app.exceptions

class StateException(errorMessage: String) : Exception(errorMessage)
