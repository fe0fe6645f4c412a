/*
 * Supplies the helper tag with the stats-migration completed message when it is invoked.
 */
package inapp.storage

internal class StatsMigrationCompletedLog(private val helper: DatabaseMigrationHelper) :
    () -> String {
    override fun invoke(): String = "${helper.tag} migrateInAppStatsTable() : migration completed"
}
