/*
 * Exception subclass whose message may be null and is forwarded unchanged.
 */
package app.exceptions

class SimpleException(s: String?) : Exception(s)
