/*
 * Declares message syncing as a gate on whether sync may run, a server fetch, and a stored
 * last-sync timestamp.
 */
package app.sync

import exceptions.MessageSyncException
import requests.CampaignState
import org.json.JSONException

interface SyncStore {

    @Throws(JSONException::class, MessageSyncException::class)
    fun fetchMessages(): CampaignState

    fun getLastSyncTime(): Long

    fun setLastSyncTime(lastSyncTime: Long)

    fun isSyncEnabled(): Boolean

    fun canSync(): Boolean

    fun clearLastSync()
}
