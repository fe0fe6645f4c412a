/*
 * Gives the DAO tag with the updateStateForCampaign() label when it is invoked.
 */
package inapp.storage

internal class UpdateCampaignStateLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke() = "${dao.tag} updateStateForCampaign() : "
}
