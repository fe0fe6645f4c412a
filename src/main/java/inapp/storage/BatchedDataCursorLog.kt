/*
 * Function object that, when invoked, returns the DAO tag followed by the getBatchedData() label.
 */
package inapp.storage

internal class BatchedDataCursorLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke(): String = "${dao.tag} getBatchedData() : "
}
