/*
 * Builds, on each invoke, the DAO tag joined with the getBatchedData() label text.
 */
package inapp.storage

internal class BatchedDataLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke(): String {
        return "${dao.tag} getBatchedData() : "
    }
}
