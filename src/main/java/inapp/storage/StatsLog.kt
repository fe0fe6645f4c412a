/*
 * Gives the DAO tag followed by the getStats() label when it is invoked.
 */
package inapp.storage

internal class StatsLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke() = "${dao.tag} getStats() : "
}
