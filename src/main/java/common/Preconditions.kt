package common

import android.content.Context
import core.async.AsyncJob
import events.TestInAppEvent
import inapp.InAppInstanceProvider
import model.SdkInstance
import org.json.JSONObject
import testinapp.TestInAppDataPoint

/** The splash's cached 16-digit IV of the app-auth request; null until the first request makes it. */
object Preconditions {
    var iv: String? = null

    /** The longest push-amp sync interval of the instances, in milliseconds. */
    fun getSyncInterval(sdkInstances: Map<String, SdkInstance>): Long =
        sdkInstances.values.maxOfOrNull { it.remoteConfig.intervals.syncInterval } ?: 0

    /** A background push-amp sync is scheduled while an instance is on and has push amp on. */
    fun shouldScheduleSync(context: Context, sdkInstances: Map<String, SdkInstance>): Boolean =
        sdkInstances.values.any { it.remoteConfig.isEnabledRemotely && it.remoteConfig.pushAmpConfig.isEnabled }

    /** A job that stores [event] as a data point of its test session's campaign, to go with the session's batch. */
    internal fun buildSessionJob(context: Context, sdkInstance: SdkInstance, event: TestInAppEvent) = AsyncJob(
        "TEST_INAPP_EVENT", true, Runnable {
            val details = JSONObject().put("event", event.type.name).put("meta", event.meta.toJson())
            InAppInstanceProvider.getRepository(context, sdkInstance).localRepository
                .insertTestInAppDataPoint(TestInAppDataPoint(-1, System.currentTimeMillis(), details.toString(), event.meta.campaignId))
        }
    )
}
