/*
 * A cards sync request that exposes the device's unique id at its top level.
 */
package requests

import device.DeviceInfo
import org.json.JSONObject

/** Asks for the cards changed since [lastSyncTime]; [cardIds] are the cards the device holds. */
class SyncRequest(
    val deviceInfo: DeviceInfo,
    val appInfo: JSONObject,
    val lastSyncTime: Long,
    val cardIds: List<String>
) {
    /**
     * Read once, when the request is constructed.
     */
    val uniqueId = deviceInfo.uniqueId
}
