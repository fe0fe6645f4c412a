package core

import entities.Stat
import inapp.storage.InAppDao
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import utils.TimeUtils

/**
 * Keeps the in-app module's stats: for a reason (a trigger that matched or not, a campaign shown,
 * clicked or dismissed) the campaigns it applied to, one stat each, until they are sent.
 */
class CampaignReporter internal constructor(private val dao: InAppDao) {

    fun report(reason: String, campaignIds: List<String>) {
        if (campaignIds.isEmpty()) return
        val stats = JSONObject().put("reason", reason).put("campaign_ids", JSONArray(campaignIds))
        dao.insertStats(Stat(-1, TimeUtils.currentSeconds(), UUID.randomUUID().toString(), stats))
    }
}
