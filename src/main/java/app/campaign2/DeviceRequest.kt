/*
 * Adds device type, a flag, nullable settings and a constant version to the CampaignState built
 * from baseRequest.
 */
package app.campaign2

import requests.CampaignState
import app.config.DeviceSettings
import app.device.DeviceType

class DeviceRequest(
    baseRequest: CampaignState,
    val deviceType: DeviceType,
    val flag: Boolean,
    val settings: DeviceSettings?
) : CampaignState(baseRequest) {
    val version: String = "8.0.0"
}
