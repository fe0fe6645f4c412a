package requests

import device.DeviceInfo
import org.json.JSONArray
import org.json.JSONObject

/** The show/click stats of the cards in [stats]. */
class CardStatsRequest(val deviceInfo: DeviceInfo, val appInfo: JSONObject, val stats: JSONArray)
