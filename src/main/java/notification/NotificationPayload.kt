package notification

import android.os.Bundle
import push.notification.NotificationText

/**
 * An SDK push as the push module handles it: [uniqueId] its campaign id, [isCardCampaign] whether
 * it announces a card for the cards inbox.
 */
class NotificationPayload(
    val uniqueId: String,
    val text: NotificationText,
    val greenChannel: GreenChannel,
    val isCardCampaign: Boolean,
    val payload: Bundle
)

/** A push on the green channel is shown at once, without the checks other pushes go through. */
class GreenChannel(val isEnabled: Boolean)
