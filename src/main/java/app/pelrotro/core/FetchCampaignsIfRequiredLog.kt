/*
 * Lazy log message used when PelroTroController's fetch check throws.
 */
package app.pelrotro.core

internal class FetchCampaignsIfRequiredLog(private val handler: CampaignHandler) : () -> String {
    override fun invoke(): String = "${handler.tag} fetchAndShowCampaignsIfRequired() "
}
