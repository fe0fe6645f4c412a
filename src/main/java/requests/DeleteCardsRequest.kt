package requests

import device.DeviceInfo
import org.json.JSONObject

/** The cards the user deleted on this device. */
class DeleteCardsRequest(val deviceInfo: DeviceInfo, val cardIds: Set<String>, val appInfo: JSONObject)
