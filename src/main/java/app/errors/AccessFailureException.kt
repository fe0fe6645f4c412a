/*
 * Wraps an IllegalAccessException as the cause of an AccessFailureException.
 */
package app.errors

class AccessFailureException(cause: IllegalAccessException) : Exception(cause)
