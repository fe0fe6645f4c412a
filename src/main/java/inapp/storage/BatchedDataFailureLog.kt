/*
 * Returns the DAO tag with the getBatchedData() label, the same text BatchedDataCursorLog gives.
 */
package inapp.storage

internal class BatchedDataFailureLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke(): String = "${dao.tag} getBatchedData() : "
}
