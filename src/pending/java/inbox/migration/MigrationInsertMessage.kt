/*
 * When invoked, builds a tag-prefixed line naming the entity to be inserted, through its toString.
 */
package inbox.migration

import model.InboxMessage

internal class MigrationInsertMessage(
    val helper: DatabaseMigrationHelper,
    val entity: InboxMessage,
) : () -> Any {
    override fun invoke(): Any = "${helper.tag} migrate() : will insert $entity"
}
