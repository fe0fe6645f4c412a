/*
 * When invoked, builds only the helper's tag followed by "migrate() : ".
 */
package inbox.migration

internal class MigrationFailureMessage(
    val helper: DatabaseMigrationHelper,
) : () -> Any {
    override fun invoke(): Any = "${helper.tag} migrate() : "
}
