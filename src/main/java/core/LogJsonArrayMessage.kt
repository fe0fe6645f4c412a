/*
 * Provides a constant log-message prefix as a function object, so logging code can pass it without
 * building a string.
 */
package core

object LogJsonArrayMessage : () -> String {

    override fun invoke() = "Core_Utils logJsonArray() : "
}
