package core

import analytics.Properties
import android.content.Context
import core.async.AsyncJob
import fcm.FcmControllerRegistry
import inapp.InAppInstanceProvider
import model.Event
import java.net.HttpURLConnection
import java.net.URL
import model.SdkInstance
import org.json.JSONObject

/**
 * Tracks events and user attributes into the local store and sends what is stored, in one batch,
 * to the SDK's server. A batch the server does not take stays stored and goes with the next sync.
 */
class CoreController(val sdkInstance: SdkInstance) {

    val tag = "Core_CoreController"

    fun trackEvent(context: Context, eventName: String, properties: Properties) {
        val dataPoint = JSONObject()
            .put("EVENT_ACTION", eventName)
            .put("EVENT_ATTRS", properties.toJson())
            .put("EVENT_G_TIME", System.currentTimeMillis())
            .put("N_I_E", if (properties.isInteractiveEvent) 0 else 1)
        RemoteConfig.getRepository(context, sdkInstance).addDataPoint(dataPoint)
        sdkInstance.logger.log { "$tag trackEvent() : $eventName stored" }
        InAppInstanceProvider.getController(sdkInstance).showTriggeredInAppIfPossible(context, Event(eventName, properties.toJson()))
        sdkInstance.taskHandler.submit(AsyncJob("SYNC_DATA", true, Runnable { syncData(context) }))
    }

    /**
     * Only String, Int, Long and Double values are tracked, and only when they differ from the
     * value tracked last.
     */
    fun setUserAttribute(context: Context, name: String, value: Any) {
        if (!(value is String || value is Int || value is Long || value is Double)) {
            sdkInstance.logger.log(2) { "$tag setUserAttribute() : unsupported value for $name" }
            return
        }
        val repository = RemoteConfig.getRepository(context, sdkInstance)
        if (repository.getUserAttribute(name) == value) return
        repository.storeUserAttribute(name, value)
        trackEvent(context, "EVENT_ACTION_USER_ATTRIBUTE", Properties().addAttribute(name, value))
    }

    /** Sends every stored data point in one batch; returns whether the server took it. */
    fun syncData(context: Context): Boolean {
        val repository = RemoteConfig.getRepository(context, sdkInstance)
        val points = repository.getDataPoints()
        if (points.length() == 0) return true
        val batch = JSONObject()
            .put("meta", JSONObject()
                .put("unique_id", repository.getUniqueId())
                .put("push_id", FcmControllerRegistry.getTokenHandler(context, sdkInstance).getPushToken())
                .put("sent_time", System.currentTimeMillis()))
            .put("viewsInfo", points)
        return try {
            val url = URL("${sdkInstance.initConfig.serverUrl.trimEnd('/')}/v1/sdk/report/${sdkInstance.initConfig.appId}")
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(batch.toString().toByteArray()) }
            val code = connection.responseCode
            connection.disconnect()
            if (code == 200) repository.removeDataPoints(points.length())
            sdkInstance.logger.log { "$tag syncData() : ${points.length()} data points, response $code" }
            code == 200
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag syncData() : " }
            false
        }
    }
}
