/*
 * Lazy log-message supplier joining the cache tag with the result of the manager's
 * checkTestCampaign call, which runs only when the message is built.
 */
package inapp.campaign

internal class UpdateTestCampaignLog internal constructor(
    private val cache: InAppCache,
    private val manager: InAppManager
) : () -> String {
    override fun invoke(): String {
        return "${cache.tag} updateTestInAppCampaignIfExists() : " + manager.checkTestCampaign()
    }
}
