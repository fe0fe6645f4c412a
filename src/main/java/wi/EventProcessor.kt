/*
 * Holds the per-instance pieces one occasion needs: the repository for stored state and payloads,
 * and a display controller. fetchPayload reads the payload of a campaign as selectCampaign picks
 * it. A self-handled payload goes to handleSelfHandled rather than onto the screen.
 */
package wi

import android.content.Context
import app.dialog.ActionListener
import core.ModuleKeys
import inapp.InAppInstanceProvider
import inapp.handler.ActivityProvider
import inapp.handler.InAppTracker
import inapp.model.EventInfo
import inapp.model.InAppPayload
import inapp.model.SelfHandledPayload
import model.InAppCampaign
import model.SdkInstance
import utils.TimeUtils

/**
 * Picks the in-app campaign to show for one occasion (an event that triggered campaigns, or a screen
 * that started) and hands its payload on to be shown.
 */
class EventProcessor(val context: Context, val sdkInstance: SdkInstance) {

    val tag = "InApp_8.0.0_EventProcessor"

    val repository = InAppInstanceProvider.getRepository(context, sdkInstance)

    val displayController = DisplayController(sdkInstance)

    /**
     * The campaign of the highest priority that may show now: active and not expired, on its screen
     * when it names one, not already shown on this screen, within its frequency cap (at most
     * [model.FrequencyCap.count] shows when that is above 0, [model.FrequencyCap.delay] seconds apart)
     * and, unless it ignores it, a minute after any in-app was last shown.
     */
    fun selectCampaign(campaigns: List<InAppCampaign>): InAppCampaign? {
        val now = TimeUtils.currentSeconds()
        // The screen is the front activity's simple class name. With no activity it is null, and
        // then only campaigns naming no screen pass.
        val screen = ActivityProvider.currentActivity()?.javaClass?.simpleName
        val cache = InAppInstanceProvider.getCache(sdkInstance)
        val shownHere = cache.shownCampaignsByKey[ModuleKeys.currentKey()] ?: emptySet<String>()
        val lastShown = repository.getLastShowTime()
        // Sorting by descending priority makes firstOrNull return the highest-priority campaign
        // that passes. The sort is stable, so equal priorities keep list order.
        return campaigns.sortedByDescending { it.campaignMeta.deliveryControl.priority }.firstOrNull { campaign ->
            val meta = campaign.campaignMeta
            val frequency = meta.deliveryControl.frequency
            val state = campaign.campaignState
            // Example with now at 1000, a count of 3 and a delay of 300: a campaign passes at
            // showCount 2 and lastShowTime 700, but fails at lastShowTime 701. With lastShown at
            // 950 it also needs isGlobalFCIgnored, since 950 plus 60 is past 1000.
            campaign.status == "active" && meta.expiry > now &&
                (meta.displayConfig.rules.screenName == null || meta.displayConfig.rules.screenName == screen) &&
                meta.campaignId !in shownHere &&
                (frequency.count <= 0 || state.showCount < frequency.count) &&
                state.lastShowTime + frequency.delay <= now &&
                (frequency.isGlobalFCIgnored || lastShown + GLOBAL_DELAY <= now)
        }
    }

    fun fetchPayload(campaign: InAppCampaign, eventInfo: EventInfo?): InAppPayload? =
        repository.fetchPayload(campaign.campaignMeta.campaignId, eventInfo)

    /** The app shows a self-handled campaign itself: the payload waits with the controller for it. */
    fun handleSelfHandled(payload: SelfHandledPayload, actionListener: ActionListener) {
        // The payload is stored before tracking and the callback, so the listener can already read
        // it from the controller.
        InAppInstanceProvider.getController(sdkInstance).selfHandledPayload = payload
        InAppTracker.forInstance(sdkInstance).trackEvent(InAppTracker.SHOWN, payload)
        actionListener.onClick()
    }

    companion object {
        /** Seconds between any two in-apps. */
        const val GLOBAL_DELAY = 60L
    }
}
