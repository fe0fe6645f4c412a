package core

import analytics.Properties
import android.content.Context
import datapoint.DataPoint
import fcm.FcmControllerRegistry
import inapp.InAppInstanceProvider
import java.util.UUID
import model.DevicePreferences
import model.Event
import model.SdkInstance
import network.HttpSuccess
import network.sendToServer
import org.json.JSONObject
import payload.BatchDetails
import payload.DataBatch
import payload.EventPayloadMeta
import payload.ReportAddMeta
import payload.SdkIdentifiers
import reports.ReportSource
import reports.ReportsManager
import utils.TimeUtils

/**
 * Tracks events and user attributes into the local store and sends what is stored, in one batch,
 * to the SDK's server. A batch the server does not take stays stored and goes with the next sync.
 * Each tracked event is also looked at by the in-app module.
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
        ReportsManager.syncDataAsync(context, sdkInstance)
    }

    /**
     * A value is tracked only when it differs from the value tracked last.
     */
    fun setUserAttribute(context: Context, name: String, value: Any) {
        val repository = RemoteConfig.getRepository(context, sdkInstance)
        if (repository.getUserAttribute(name) == value) return
        repository.storeUserAttribute(name, value)
        trackEvent(context, "EVENT_ACTION_USER_ATTRIBUTE", Properties().addAttribute(name, value))
    }

    /**
     * Sends every stored data point in one batch (built by [ReportSource] from the payload models) through
     * the SDK's request building; returns whether the server took it.
     */
    fun syncData(context: Context, reportAddMeta: ReportAddMeta = ReportAddMeta(false, true)): Boolean {
        val repository = RemoteConfig.getRepository(context, sdkInstance)
        val points = repository.getDataPoints()
        if (points.length() == 0) return true
        val dataPoints = (0 until points.length()).map { DataPoint(points.getJSONObject(it)) }
        val preferences = DevicePreferences(repository.getDeviceConfig().isOptedOut)
        val batch = DataBatch(
            dataPoints,
            EventPayloadMeta(preferences, null, null, mutableListOf(), System.currentTimeMillis()),
            SdkIdentifiers(sdkInstance.initConfig.appId, null, repository.getUniqueId())
        )
        val json = ReportSource(sdkInstance).batchJson(batch, BatchDetails(UUID.randomUUID().toString(), TimeUtils.currentIsoTime(), preferences, emptyList()))
        json.getJSONObject("meta").put("push_id", FcmControllerRegistry.getTokenHandler(context, sdkInstance).getPushToken())
        val response = sendToServer(context, sdkInstance, "v1/sdk/report/${sdkInstance.initConfig.appId}", json, reportAddMeta)
        if (response is HttpSuccess) repository.removeDataPoints(points.length())
        sdkInstance.logger.log { "$tag syncData() : ${points.length()} data points, sent: ${response is HttpSuccess}" }
        return response is HttpSuccess
    }
}
