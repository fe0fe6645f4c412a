/*
 * Gives the DAO tag followed by the getTestInAppDataPoints() label on each invoke.
 */
package inapp.storage

internal class TestInAppDataPointsLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke(): String = "${dao.tag} getTestInAppDataPoints() : "
}
