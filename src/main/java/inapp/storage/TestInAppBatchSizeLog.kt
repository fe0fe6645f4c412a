/*
 * Puts its own fixed batchSize of 100 into the getTestInAppDataPoints() message, after the DAO
 * tag.
 */
package inapp.storage

internal class TestInAppBatchSizeLog(private val dao: InAppDaoImpl) : () -> String {
    private val batchSize = 100
    override fun invoke(): String {
        return "${dao.tag} getTestInAppDataPoints(): Batch Size $batchSize"
    }
}
