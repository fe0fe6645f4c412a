/*
 * Log message builders. Each is a function object that formats its text only when invoked, so the
 * string is built only if the logger calls it. Every EventProcessor message carries the
 * processor's tag and names showTriggeredInApp as its source. DisplayMessage uses the
 * ViewHandler's tag instead.
 */
package wi

import inapp.model.InAppPayload
import model.Event
import model.InAppCampaign
import org.json.JSONObject

class ProcessingStartedMessage(private val processor: EventProcessor, private val event: Event) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : Processing event ${event.name}"
}

class ProcessingPayloadMessage(private val processor: EventProcessor, private val attributes: JSONObject) : () -> String {
    /**
     * The attributes become text at invoke time, so changes made to the object before then show in
     * the message.
     */
    override fun invoke() = "${processor.tag} showTriggeredInApp() : Event attributes $attributes"
}

class NoCampaignsMessage(private val processor: EventProcessor) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : No campaign to show for the event"
}

class CampaignSelectedMessage(private val processor: EventProcessor, private val campaign: InAppCampaign) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : Selected campaign ${campaign.campaignMeta.campaignId}"
}

class CampaignUnavailableMessage(private val processor: EventProcessor) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : Campaign payload could not be had"
}

class ExternalDisplayMessage(private val processor: EventProcessor) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : Nudge, placed by the nudge displayer"
}

class SelfHandledMessage(private val processor: EventProcessor) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : Self-handled campaign, handed to the app"
}

class InAppDisplayMessage(private val processor: EventProcessor) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : Will show the campaign"
}

class ErrorMessage(private val processor: EventProcessor) : () -> String {
    override fun invoke() = "${processor.tag} showTriggeredInApp() : "
}

class DisplayMessage(private val handler: ViewHandler, private val payload: InAppPayload) : () -> String {
    /**
     * ViewHandler logs this just before it tags and adds the layer.
     */
    override fun invoke() = "${handler.tag} display() : Showing ${payload.campaignId}"
}
