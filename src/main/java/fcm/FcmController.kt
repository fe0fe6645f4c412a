/*
 * Takes a newly issued push token, stores it and reports it only when it changes. postPushToken
 * wraps the token and its registering source in an EventTask and passes it to the instance's task
 * handler. processToken holds the controller's lock while it reads the stored token from the
 * per-app store; only when the new token differs does it store it, update the token status and
 * call sendTokenEvent. sendTokenEvent queues a TOKEN_EVENT tracking task, tagged with the
 * registering source, on the instance the registry holds for the same appId.
 */
package fcm

import android.content.Context
import core.PushStatusUtils
import app.dispatch.EventTask
import analytics.Properties as EventAttributes
import model.SdkInstance
import core.SdkInstanceManager as SdkRegistry
import core.async.AsyncJob as SdkTask

class FcmController(val sdkInstance: SdkInstance) {

    val tag = "FCM_7.0.0_FcmController"

    val lock = Any()

    fun postPushToken(context: Context, token: String, networkMediator: String) {
        val defaultAction = EventTask(context, this, token, networkMediator, 3)
        sdkInstance.taskHandler.execute(defaultAction)
    }

    fun processToken(context: Context, token: String, networkMediator: String) {
        // Blank tokens return here, so an empty or whitespace-only token is never logged, stored
        // or reported.
        if (token.isBlank())
            return

        sdkInstance.logger.log { "$tag processToken() : Will try to process push token. Token:$token registered by: $networkMediator" }

        try {
            synchronized(lock) {
                val pushTokenHandler = FcmControllerRegistry.getTokenHandler(context, sdkInstance)
                val oldId = pushTokenHandler.getPushToken()
                // Example: stored "a" and incoming "a" give false, so nothing is written and no
                // event is sent.
                val shouldUpdate = token != oldId
                if (shouldUpdate) {
                    pushTokenHandler.storePushToken(token)
                    PushStatusUtils.updateTokenStatus(context, sdkInstance, 1)
                    sendTokenEvent(context, networkMediator)
                }
                sdkInstance.logger.log { "$tag processToken() oldId: = $oldId token = $token--updating[true/false]: $shouldUpdate" }
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag processToken() : " }
        }
    }

    fun sendTokenEvent(context: Context, networkMediator: String) {
        val attributes = EventAttributes()
        attributes.addAttribute("registered_by", networkMediator)
        attributes.setEnabled(false)
        val appId = sdkInstance.initConfig.appId
        val instance = SdkRegistry.getInstance(appId)
        instance?.taskHandler
            ?.submit(SdkTask("TRACK_EVENT",
            isBackground = false,
            runnable = EventTask(instance, context, "TOKEN_EVENT", attributes, 2)
        ))
    }
}
