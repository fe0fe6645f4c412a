/*
 * Turns a push Bundle into a NotificationPayload. Every field is read as a string, so a missing
 * key becomes empty text or a false flag rather than an error.
 */
package payload

import android.os.Bundle
import model.SdkInstance
import notification.GreenChannel
import notification.NotificationPayload
import push.notification.NotificationText

/** Reads an SDK push payload: its campaign id and texts under the SDK's "gcm_" keys. */
class PayloadParser(private val sdkInstance: SdkInstance) {

    fun parsePayload(payload: Bundle): NotificationPayload {
        // A payload without a campaign id still parses, with an empty id.
        val campaignId = payload.getString("gcm_campaign_id") ?: ""
        sdkInstance.logger.log { "PushBase_PayloadParser parsePayload() : $campaignId" }
        // The two flags are true only for the exact string "true". The whole bundle goes in as the
        // last argument.
        return NotificationPayload(
            campaignId,
            NotificationText(payload.getString("gcm_title") ?: "", payload.getString("gcm_alert") ?: "", payload.getString("gcm_subtext") ?: ""),
            GreenChannel(payload.getString("gcm_green_channel") == "true"),
            payload.getString("gcm_card_campaign") == "true",
            payload
        )
    }
}
