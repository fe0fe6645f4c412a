package requests

import core.JsonPayload

/**
 * The SDK's base request, which each request to its server extends: the app id, the device's
 * details and unique id, and whether the connection closes after the request.
 */
open class CampaignState(
    val appId: String,
    val deviceInfo: JsonPayload,
    val uniqueId: String,
    val shouldCloseConnectionAfterRequest: Boolean = false
) {
    constructor(request: CampaignState) : this(request.appId, request.deviceInfo, request.uniqueId, request.shouldCloseConnectionAfterRequest)

    constructor(request: CampaignState, shouldCloseConnectionAfterRequest: Boolean) :
        this(request.appId, request.deviceInfo, request.uniqueId, shouldCloseConnectionAfterRequest)
}
