package app.dispatch

import android.content.Context
import analytics.Properties
import core.RemoteConfig
import fcm.FcmController as DefaultFcmProcessor
import fcm.FcmControllerRegistry
import fcm.ProcessTokenMessage
import model.SdkInstance

/**
 * Runs one of several deferred actions chosen by kind; each branch casts the four arguments to its
 * own types, so arguments must match the kind or run throws ClassCastException.
 */
class EventTask(
    val firstArg:Any,
    val secondArg:Any,
    val thirdArg:Any,
    val fourthArg:Any,
    val kind:Int) :Runnable {
    override fun run() {
        when(kind){

            2 ->{

                val sdkInstance =firstArg as SdkInstance
                val context = secondArg as Context
                val eventName = thirdArg as String
                val properties = fourthArg as Properties
                RemoteConfig.getController(sdkInstance).trackEvent(context, eventName, properties)

            }

            3 ->{
                val context = firstArg as Context
                val controller=secondArg as DefaultFcmProcessor
                val token=thirdArg as String
                val registeredBy =fourthArg as String
                // Any failure, including a failing cast inside the storage lookup, is logged
                // rather than thrown, so a bad token never breaks the worker thread.
                try {
                    val sdkInstance = controller.sdkInstance
                    val storageHandler = FcmControllerRegistry.getTokenHandler(context, sdkInstance)
                    // The token is processed only when the SDK is enabled, registration is not
                    // disabled in the init config, storage is enabled and the token is not blank.
                    if (storageHandler.getSdkStatus().isEnabled) {
                        if (!sdkInstance.initConfig.push.isRegistrationDisabled) {
                            if (storageHandler.isStorageEnabled()) {
                                val isTokenBlank = token.isBlank()
                                // SDK status is read again here, so a disable between the first
                                // check and this one still stops processing.
                                if (!isTokenBlank && storageHandler.getSdkStatus().isEnabled) {
                                    controller.processToken2(context, token, registeredBy)
                                }
                            }
                        }
                    }

                }catch (e : Throwable){
                    controller.sdkInstance.logger.log(1, e, ProcessTokenMessage(controller))
                }
            }
        }
    }
}
