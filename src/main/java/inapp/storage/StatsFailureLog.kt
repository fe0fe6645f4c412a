/*
 * Gives the DAO tag and the getStats() label, the same text StatsLog gives.
 */
package inapp.storage

internal class StatsFailureLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke() = "${dao.tag} getStats() : "
}
