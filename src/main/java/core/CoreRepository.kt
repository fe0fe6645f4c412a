package core

import android.content.Context
import java.util.UUID
import model.DeviceAttribute
import model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject
import utils.getSharedPrefsV2

/**
 * The SDK's local store for one instance: data points waiting to be sent, the user attributes last
 * tracked and the device's unique id, kept in the SDK's preferences.
 */
class CoreRepository(val context: Context, val sdkInstance: SdkInstance) {

    private val prefs = context.getSharedPrefsV2()

    private val appId = sdkInstance.initConfig.appId

    @Synchronized
    fun addDataPoint(dataPoint: JSONObject) {
        val points = getDataPoints().put(dataPoint)
        prefs.edit().putString("data_points_$appId", points.toString()).commit()
    }

    @Synchronized
    fun getDataPoints(): JSONArray = JSONArray(prefs.getString("data_points_$appId", "[]"))

    /** Drops the first [count] data points, those that a batch has carried to the server. */
    @Synchronized
    fun removeDataPoints(count: Int) {
        val points = getDataPoints()
        val left = JSONArray()
        for (i in count until points.length()) left.put(points.get(i))
        prefs.edit().putString("data_points_$appId", left.toString()).commit()
    }

    @Synchronized
    fun getUserAttribute(name: String): Any? = getUserAttributes().opt(name)

    @Synchronized
    fun storeUserAttribute(name: String, value: Any) {
        val attributes = getUserAttributes().put(name, value)
        prefs.edit().putString("user_attributes_$appId", attributes.toString()).commit()
    }

    private fun getUserAttributes() = JSONObject(prefs.getString("user_attributes_$appId", "{}")!!)

    /** The device attributes as last sent. */
    @Synchronized
    fun getDeviceAttributeByName(name: String): DeviceAttribute? =
        getDeviceAttributes().optString(name, null)?.let { DeviceAttribute(name, it) }

    @Synchronized
    fun addOrUpdateDeviceAttribute(attribute: DeviceAttribute) {
        prefs.edit().putString("device_attributes_$appId", getDeviceAttributes().put(attribute.name, attribute.value).toString()).commit()
    }

    private fun getDeviceAttributes() = JSONObject(prefs.getString("device_attributes_$appId", "{}")!!)

    /** The key (with its version, as JSON) the server gave for encrypted payloads; none unless it did. */
    fun getEncryptionKey(): String? = prefs.getString("encryption_key_$appId", null)

    fun getDeviceConfig() = DeviceConfig(prefs.getBoolean("opted_out_$appId", false))

    fun getGaidConfig() = GaidConfig(prefs.getBoolean("gaid_tracking_$appId", false))

    fun getGaid(): String = prefs.getString("gaid", "") ?: ""

    /** The push service the device's token comes from. */
    fun getPushService(): String = prefs.getString("push_service_$appId", "FCM") ?: "FCM"

    @Synchronized
    fun getUniqueId(): String {
        return prefs.getString("unique_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("unique_id", it).commit()
        }
    }
}

/** Whether the user opted the device out of data tracking. */
class DeviceConfig(val isOptedOut: Boolean)

/** Whether the device's advertising id goes with the requests. */
class GaidConfig(val isEnabled: Boolean)
