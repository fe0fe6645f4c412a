/*
 * Holds one process-wide flag; @Volatile makes each write visible to all threads.
 */
package view

object ViewBindings {

    /** Whether request payloads are encrypted; the app does not turn it on. */
    @Volatile
    var shouldEncryptRequests = false
}
