package app.inbox

import android.content.Context
import ci.j0_2
import model.SdkInstance as y_2

/**
 * Handles the database migration for the Inbox module.
 */
internal interface InboxMigrationListener {

    /**
     * Called with both the previous and current SDK instance and database, so an implementation
     * can read from the old store and write to the new one.
     */
    fun onDatabaseMigration(
        context: Context,
        previousSdkInstance: y_2,
        currentSdkInstance: y_2,
        previousDatabase: j0_2,
        currentDatabase: j0_2
    )
}
