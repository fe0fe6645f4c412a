/*
 * Lazily builds a processing-error log line naming the campaign id and raw error response,
 * prefixed with the manager's tag; the string is built only when invoked.
 */
package inapp.campaign

import inapp.InAppController as InAppManager

internal class ProcessErrorMessage(
    private val manager: InAppManager,
    private val campaignId: String,
    private val errorResponse: String
) : () -> String {

    override fun invoke(): String {
        return "${manager.tag} processError() : Campaign id: $campaignId, error response: $errorResponse"
    }
}
