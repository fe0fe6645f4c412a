/*
 * Returns a fixed message, prefixed by the DAO tag, that reports an empty getDataPoints() cursor.
 */
package inapp.storage

internal class EmptyDataPointsCursorLog(private val dao: InAppDaoImpl) : () -> String {
    override fun invoke() = "${dao.tag} getDataPoints() : Empty Cursor"
}
