/*
 * When invoked, builds a tag-prefixed log line saying migration completed.
 */
package inbox.migration

internal class MigrationCompleteMessage(
    val helper: DatabaseMigrationHelper,
) : () -> Any {
    override fun invoke(): Any = "${helper.tag} migrate() : migration completed"
}
