/*
 * trackDeviceAttribute queues the work on the instance's task handler as a kind-1 CardTaskRunnable
 * that holds this controller. CoreUtilities decides whether tracking may run from the remote
 * config, and turns an Event into an EventTask.
 */
package tracking

import android.content.Context
import app.dispatch.EventTask
import cards.CardTaskRunnable
import core.async.AsyncJob
import model.Attribute
import model.Event
import model.SdkInstance

/** The core's tracking of device attributes for one instance. */
class DataTrackingController(val sdkInstance: SdkInstance) {

    /**
     * Created once with the controller, so all tracking through this controller shares one
     * handler.
     */
    val deviceAttributeHandler = DeviceAttributeHandler(sdkInstance)

    /** Sent when it changed since it was last sent, or always when [force]. */
    fun trackDeviceAttribute(context: Context, attribute: Attribute, force: Boolean) {
        // Only queues the job; the attribute is compared and sent later, off this call.
        sdkInstance.taskHandler.submit(AsyncJob("TRACK_DEVICE_ATTRIBUTE", false, CardTaskRunnable(this, context, attribute, force, 1)))
    }
}

class DeviceAttributeHandler(val sdkInstance: SdkInstance) {
    val tag = "Core_DeviceAttributeHandler"
}

object CoreUtilities {

    /** Data is tracked while the SDK is on for the instance. */
    fun canTrackData(context: Context, sdkInstance: SdkInstance): Boolean =
        sdkInstance.remoteConfig.isEnabledRemotely

    fun trackEvent(context: Context, event: Event, sdkInstance: SdkInstance) {
        // Properties start with setEnabled(false), then receive every attribute of the event under
        // its own key.
        val properties = analytics.Properties().setEnabled(false)
        for (key in event.attributes.keys()) properties.addAttribute(key, event.attributes.get(key))
        // run is called directly, so the event task executes on the caller's thread.
        EventTask(sdkInstance, context, event.name, properties, 2).run()
    }
}
