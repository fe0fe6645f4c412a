/*
 * Holds per-request flags for closing the connection and authenticating the request.
 */
package payload

data class ReportAddMeta(
    val shouldCloseConnectionAfterRequest: Boolean,
    val shouldAuthenticateRequest: Boolean
)
