/*
 * Returns the helper tag plus the bare migrateInAppV3Table() label text.
 */
package inapp.storage

internal class V3MigrationErrorLog(private val helper: DatabaseMigrationHelper) :
    () -> String {
    override fun invoke(): String = "${helper.tag} migrateInAppV3Table() : "
}
