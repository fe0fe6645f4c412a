/*
 * toJson puts the single flag under the key data_tracking_opted_out.
 */
package model

import org.json.JSONObject

/** What the user allowed the SDK on the device. */
class DevicePreferences(val isDataTrackingOptedOut: Boolean) {

    fun toJson(): JSONObject = JSONObject().put("data_tracking_opted_out", isDataTrackingOptedOut)
}
