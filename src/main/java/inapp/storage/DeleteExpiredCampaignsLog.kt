/*
 * Yields the DAO tag followed by the deleteExpiredCampaignsFromDb() label whenever it is invoked.
 */
package inapp.storage

internal class DeleteExpiredCampaignsLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke() = "${dao.tag} deleteExpiredCampaignsFromDb() :"
}
