/*
 * Holds the in-memory state shared by the in-app module: loaded campaigns, shown and hidden ids,
 * pending items, test-campaign data, per-placement lists and a weakly held action listener. The
 * collections wrapped with Collections.synchronized* make single calls thread-safe, but iterating
 * them still needs a lock on the collection. The list, set and map fields declared as var are
 * replaced by assignment instead of being mutated. reporter is lateinit and must be assigned
 * before it is read.
 */
package inapp.campaign

import app.dialog.ActionListener
import model.InAppCampaign
import java.lang.ref.WeakReference
import java.util.Collections
import testinapp.TestCampaignInfo
import testinapp.TestInAppEvent
import messaging.action.ButtonPlacement
import core.CampaignReporter
import core.CampaignStatus
import core.ModuleKeys

/**
 * This cache is responsible for maintaining the in-mem states of various data points, like the campaigns to showing etc
 */
class InAppCache {

    internal val tag = "InApp_8.0.0_InAppCache"
    var isLoaded = false

    var campaigns = emptyList<InAppCampaign>()

    var shownCampaignIds = setOf<String>()
    var testCampaign: TestCampaignInfo? = null
    var testInAppCampaign: InAppCampaign? = null
    var campaignsToShow = emptyList<InAppCampaign>()
    val pendingCampaigns = ArrayList<InApp>()
    val processedIds = LinkedHashSet<String>()
    val excludedIds = setOf<String>()
    lateinit var reporter: CampaignReporter
    /**
     * Held weakly so the cache does not keep the listener alive; get() returns null once the
     * listener is collected or when none was set.
     */
    var actionListener: WeakReference<ActionListener> = WeakReference(null)
    val campaignStatus: MutableMap<String, CampaignStatus> = Collections.synchronizedMap(mutableMapOf())
    var campaignsByPlacement: Map<ButtonPlacement, List<InAppCampaign>> = Collections.synchronizedMap(emptyMap())
    /**
     * Shown ids are grouped per module key, so removal only touches the set for the key that is
     * current at the time of the call.
     */
    val shownCampaignsByKey: MutableMap<String, MutableSet<String>> =
        Collections.synchronizedMap(mutableMapOf())
    val hiddenCampaignIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    val placements: MutableList<ButtonPlacement> = Collections.synchronizedList(mutableListOf())
    val testEvents: MutableList<TestInAppEvent> = Collections.synchronizedList(mutableListOf())

    /**
     * A key with no set yet is skipped by the safe call, while the hidden-id removal still
     * happens.
     */
    fun removeCampaign(campaignId: String) {
        val key = ModuleKeys.currentKey()
        shownCampaignsByKey[key]?.remove(campaignId)
        hiddenCampaignIds.remove(campaignId)
    }
}
