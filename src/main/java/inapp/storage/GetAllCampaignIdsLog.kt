/*
 * String supplier giving the DAO tag followed by the getAllCampaignIds() label on each call.
 */
package inapp.storage

internal class GetAllCampaignIdsLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke() = "${dao.tag} getAllCampaignIds() : "
}
