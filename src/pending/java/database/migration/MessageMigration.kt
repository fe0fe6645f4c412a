/*
 * Copies every row of the MESSAGES table from the old storage into the new one, working inside a
 * MigrationContext built from both SDK instances and both connections. Each cursor row is mapped
 * to a message, logged, turned back into content values and inserted. Rows the mapper returns null
 * for are skipped. Start, each moved row, finish and failure are all logged, and the cursor is
 * closed on every path.
 */
package database.migration

import android.content.Context
import android.database.Cursor
import base.Preconditions
import database.DatabaseConnection
import dbmigration.MigrationContext
import dbmigration.MigrationFailed
import dbmigration.MigrationFinished
import dbmigration.MigrationRowMoved
import dbmigration.MigrationStarted
import app.inbox.InboxMigrationListener
import mapper.MessageValuesMapper
import query.QueryParams
import model.SdkInstance

/**
 * Copies the rows of the messages table from the old storage into the new one.
 */

internal class MessageMigration :
    InboxMigrationListener {
    override fun onDatabaseMigration(
        context: Context,
        oldSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        oldStorage: DatabaseConnection,
        newStorage: DatabaseConnection
    ) {
        MigrationContext(context, oldSdkInstance, encryptedSdkInstance, oldStorage, newStorage).apply {
            var messageCursor: Cursor? = null
            try {
                sdkInstance.logger.log(message = MigrationStarted(this))
                messageCursor = oldTable.read("MESSAGES", QueryParams(Preconditions.messageColumns, null))
                // A null cursor, or a false moveToFirst on an empty table, skips the loop and goes
                // straight to the finished log.
                if (messageCursor?.moveToFirst() == true) {
                    do {
                        messageMapper.fromCursor(messageCursor)?.let {
                            sdkInstance.logger.log(
                                message = MigrationRowMoved(
                                    this,
                                    it
                                )
                            )
                            // Each row is inserted as soon as it is read. Rows written before an
                            // exception therefore stay in the new storage.
                            newTable.dbAdapter.insert(
                                "MESSAGES",
                                MessageValuesMapper(context, sdkInstance).toContentValues(
                                    it
                                )
                            )
                        }
                    } while (messageCursor.moveToNext())
                }
                sdkInstance.logger.log(message = MigrationFinished(this))
            } catch (e: Throwable) {
                // Any throwable ends the copy and is logged with the exception rather than
                // rethrown, so the caller returns normally.
                sdkInstance.logger.log(1, e, MigrationFailed(this))
            } finally {
                messageCursor?.close()
            }
        }
    }
}
