/*
 * Carries the metadata for one tracked event: device preferences, name, id, optional campaign
 * data, an enabled flag, integrations and a timestamp.
 */
package payload

import campaign.CampaignMeta
import model.DevicePreferences
import model.Integration

class EventPayloadMeta(
    val devicePreferences: DevicePreferences?,
    var eventName: String?,
    var eventId: String?,
    val campaignMeta: CampaignMeta?,
    val isEnabled: Boolean,
    val integrations: MutableList<Integration>,
    val timestamp: Long
) {
    /**
     * Short form for events without campaign data; it fixes campaignMeta to null and isEnabled to
     * false.
     */
    constructor(
        devicePreferences: DevicePreferences?,
        eventName: String?,
        eventId: String?,
        integrations: MutableList<Integration>,
        timestamp: Long
    ) : this(
        devicePreferences = devicePreferences,
        eventName = eventName,
        eventId = eventId,
        campaignMeta = null,
        isEnabled = false,
        integrations = integrations,
        timestamp = timestamp
    )
}
