/*
 * Called as a String supplier, it yields the DAO tag plus the campaignsEligibleForDeletion()
 * label.
 */
package inapp.storage

internal class CampaignsEligibleLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke() = "${dao.tag} campaignsEligibleForDeletion() : "
}
