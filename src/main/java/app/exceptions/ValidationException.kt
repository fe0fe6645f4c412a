/*
 * Plain Exception subclass that forwards a required message and defines no members.
 */
package app.exceptions

class ValidationException(message: String) : Exception(message)
