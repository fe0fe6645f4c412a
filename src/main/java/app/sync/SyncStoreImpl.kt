/*
 * Implements the sync contract from SDK state checks, a fetch handed to MessageFetcher, and a
 * timestamp kept in preferences under the last_message_sync key.
 */
package app.sync

import android.content.Context
import exceptions.MessageSyncException
import requests.CampaignState
import org.json.JSONException
import model.SdkInstance
import storage.DataAccessor
import core.MessageFetcher
import utils.SdkUtils

internal class SyncStoreImpl(
    private val context: Context,
    private val dataAccessor: DataAccessor,
    private val sdkInstance: SdkInstance
) : SyncStore {

    override fun canSync(): Boolean {
        // Both the instance check and the sync permission must pass; if either fails, a message is
        // logged and sync is refused.
        if (SdkUtils.isInstanceEnabled(sdkInstance).not() || SdkUtils.isSyncAllowed(context, sdkInstance).not()) {
            sdkInstance.logger.log(message = { "Message sync not allowed. Not syncing messages from server" })
            return false
        }
        return true
    }

    override fun isSyncEnabled(): Boolean {
        // Unlike canSync, this reads only the remote config switch.
        return sdkInstance.remoteConfig.pushAmpConfig.isEnabled
    }

    override fun clearLastSync() {
        // After removal, getLastSyncTime returns 0 until a new time is stored.
        dataAccessor.preference.removeKey("last_message_sync")
    }


    @Throws(MessageSyncException::class, JSONException::class)
    override fun fetchMessages(): CampaignState {
        return MessageFetcher.createNetworkConfig(context, sdkInstance)
    }

    override fun getLastSyncTime(): Long {
        return dataAccessor.preference.getLong("last_message_sync", 0L)
    }

    override fun setLastSyncTime(lastSyncTime: Long) {
        // Uses the same key as the getter and clearLastSync, so all three must change together.
        dataAccessor.preference.putLong("last_message_sync", lastSyncTime)
    }

}
