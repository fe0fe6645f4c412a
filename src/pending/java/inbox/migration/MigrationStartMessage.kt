/*
 * When invoked, builds a tag-prefixed log line saying data will be migrated.
 */
package inbox.migration

internal class MigrationStartMessage(
    val helper: DatabaseMigrationHelper,
) : () -> Any {
    override fun invoke(): Any = "${helper.tag} migrate() : will migrate data"
}
