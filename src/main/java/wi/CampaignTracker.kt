/*
 * Reports one event's evaluation to the instance's cached reporter under two stat keys, then logs
 * the event name and attributes lazily.
 */
package wi

import inapp.InAppInstanceProvider
import model.Event
import model.InAppCampaign
import model.SdkInstance
import org.json.JSONObject

object CampaignTracker {

    /** The campaigns an event triggered and those whose trigger it did not match go to the stats. */
    fun trackEvaluation(
        sdkInstance: SdkInstance,
        event: Event,
        campaigns: List<InAppCampaign>,
        eligibleCampaigns: List<InAppCampaign>,
        attributes: JSONObject
    ) {
        val reporter = InAppInstanceProvider.getCache(sdkInstance).reporter
        reporter.report("TRIGGER_MATCHED", eligibleCampaigns.map { it.campaignMeta.campaignId })
        // The difference keeps the campaigns outside the eligible set: with campaigns A, B and C
        // and only B eligible, A and C are reported as not matched.
        reporter.report("TRIGGER_NOT_MATCHED", (campaigns - eligibleCampaigns.toSet()).map { it.campaignMeta.campaignId })
        sdkInstance.logger.log { "InApp_8.0.0_CampaignTracker trackEvaluation() : ${event.name} $attributes" }
    }
}
