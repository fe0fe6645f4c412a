/*
 * Plain Exception subclass that adds nothing beyond the non-null message it forwards.
 */
package app.exceptions

class RequestException(errorMessage: String) : Exception(errorMessage)
