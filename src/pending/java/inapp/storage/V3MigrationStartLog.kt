/*
 * Returns the helper tag plus the will-migrate-data message for the V3 table.
 */
package inapp.storage

internal class V3MigrationStartLog(private val helper: DatabaseMigrationHelper) :
    () -> String {
    override fun invoke(): String = "${helper.tag} migrateInAppV3Table() : will migrate data"
}
