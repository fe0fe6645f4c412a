/*
 * Processed campaign ids are stored as one JSON array string under a per-app key. canProcess
 * checks whether an id is in that array, and process records the id and then syncs.
 */
package store

import android.content.Context
import cards.CardModuleRegistry
import cards.sync.SyncType
import model.SdkInstance
import org.json.JSONArray
import utils.getSharedPrefsV2

/**
 * The card campaigns pushes announced, kept in the SDK's preferences: each is processed once, by
 * syncing the cards so that its card arrives.
 */
class CampaignStore(private val context: Context, private val sdkInstance: SdkInstance) {

    private val prefs = context.getSharedPrefsV2()

    private val key = "card_push_campaigns_${sdkInstance.initConfig.appId}"

    private fun processed(): Set<String> {
        // A missing key reads as an empty array.
        val ids = JSONArray(prefs.getString(key, "[]"))
        return (0 until ids.length()).map { ids.getString(it) }.toSet()
    }

    fun canProcess(campaignId: String): Boolean = campaignId !in processed()

    fun process(campaignId: String) {
        // Adding to the set drops duplicates. The id is stored before syncing, so it counts as
        // processed even if the sync fails.
        prefs.edit().putString(key, JSONArray(processed() + campaignId).toString()).commit()
        // Listeners hear of an update only when the refresh sync reports success.
        if (CardModuleRegistry.getCore(context, sdkInstance).syncCards(SyncType.REFRESH)) {
            CardModuleRegistry.getStorage(sdkInstance).updateCallback?.onUpdate()
        }
    }
}
