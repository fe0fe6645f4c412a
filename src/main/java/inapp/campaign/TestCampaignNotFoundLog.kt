/*
 * Lazy log-message supplier reporting, with the cache tag, that the test campaign was absent from
 * the meta response.
 */
package inapp.campaign

internal class TestCampaignNotFoundLog(private val cache: InAppCache) : () -> String {
    override fun invoke(): String {
        return "${cache.tag} updateTestInAppCampaignIfExists() : Test Campaign not found in Meta Response"
    }
}
