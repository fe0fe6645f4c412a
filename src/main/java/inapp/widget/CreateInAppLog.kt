/*
 * Builds the createInApp() message naming the campaign id, which is read from the payload only
 * when invoked.
 */
package inapp.widget

internal class CreateInAppLog(private val inAppView: InAppView) : () -> String {
    override fun invoke(): String {
        return "${inAppView.tag} createInApp() : Will try to create in-app view for campaign-id: " +
                inAppView.campaignPayload.campaignId
    }
}
