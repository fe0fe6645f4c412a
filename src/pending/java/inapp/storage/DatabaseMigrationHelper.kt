/*
 * Pairs an unencrypted and an encrypted database connection, with an InAppMarshaller built from
 * each matching SdkInstance. The migration log suppliers read its tag.
 */
package inapp.storage

import android.content.Context
import database.DatabaseConnection
import model.SdkInstance

internal class DatabaseMigrationHelper(
    context: Context,
    unencryptedSdkInstance: SdkInstance,
    val encryptedSdkInstance: SdkInstance,
    val unencryptedDbAdapter: DatabaseConnection,
    val encryptedDbAdapter: DatabaseConnection
) {
    val tag = "InApp_8.0.0_DatabaseMigrationHelper"
    val unencryptedMarshaller = InAppMarshaller(context, unencryptedSdkInstance)
    val encryptedMarshaller = InAppMarshaller(context, encryptedSdkInstance)
}
