/*
 * Returns the helper tag plus the migration completed message for the V3 table.
 */
package inapp.storage

internal class V3MigrationCompletedLog(private val helper: DatabaseMigrationHelper) :
    () -> String {
    override fun invoke(): String = "${helper.tag} migrateInAppV3Table() : migration completed"
}
