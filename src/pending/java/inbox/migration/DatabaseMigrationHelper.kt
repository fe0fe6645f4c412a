/*
 * Holds the context, both SDK instances and both database connections for an
 * unencrypted-to-encrypted migration, with a marshalling helper bound to the unencrypted instance.
 * The Migration*Message classes prefix their text with its tag.
 */
package inbox.migration

import android.content.Context
import model.SdkInstance
import storage.DatabaseConnection

class DatabaseMigrationHelper(
    internal val context: Context,
    unencryptedSdkInstance: SdkInstance,
    internal val encryptedSdkInstance: SdkInstance,
    internal val unencryptedDbAdapter: DatabaseConnection,
    internal val encryptedDbAdapter: DatabaseConnection,
) {

    internal val tag = "InboxCore_3.0.0_DatabaseMigrationHelper"

    private val marshallingHelper = MessageMarshallingHelper(context, unencryptedSdkInstance)

    init {
        // The helper for the encrypted instance is created but not kept.
        MessageMarshallingHelper(context, encryptedSdkInstance)
    }
}
