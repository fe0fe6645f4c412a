/*
 * processPayload only queues the payload on the instance's task handler as a PUSH_PROCESS_PAYLOAD
 * job, so it returns before the push is handled. The two log objects are () -> String messages
 * that the logger builds only when it prints them.
 */
package notification

import android.content.Context
import android.os.Bundle
import app.dispatch.EventTask
import core.async.AsyncJob
import model.SdkInstance

/** Hands an SDK push to the push pipeline ([EventTask]'s last kind) on the instance's task handler. */
class PushProcessor(val sdkInstance: SdkInstance) {

    val tag = "PushBase_PushProcessor"

    fun processPayload(context: Context, payload: Bundle) {
        sdkInstance.taskHandler.submit(AsyncJob("PUSH_PROCESS_PAYLOAD", false, EventTask(context, sdkInstance, payload, this, 6)))
    }
}

object PayloadErrorLog : () -> String {
    override fun invoke() = "PushBase_PushProcessor processPayload() : Payload could not be handled"
}

class PushProcessFailedLog(private val processor: PushProcessor) : () -> String {
    override fun invoke() = "${processor.tag} processPayload() : "
}
