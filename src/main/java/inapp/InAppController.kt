package inapp

import android.content.Context
import app.dialog.ActionListener
import app.tasks.TaskRunnable
import core.async.AsyncJob
import inapp.model.SelfHandledPayload
import model.Event
import model.SdkInstance
import testinapp.TestInAppMeta

/** The in-app module's entry for one instance. */
class InAppController(val sdkInstance: SdkInstance) {

    val tag = "InApp_8.0.0_InAppController"

    /** The test in-app session that runs, if any. */
    @Volatile
    var testSessionMeta: TestInAppMeta? = null

    /** The self-handled campaign last triggered, for the app to show. */
    @Volatile
    var selfHandledPayload: SelfHandledPayload? = null

    /** A test push started a session for its campaign: it is kept until another replaces it. */
    fun startTestSession(context: Context, meta: TestInAppMeta) {
        InAppInstanceProvider.getRepository(context, sdkInstance).saveTestInAppMeta(meta)
        testSessionMeta = meta
        sdkInstance.logger.log { "$tag startTestSession() : ${meta.campaignId}" }
    }

    /** Tells the app's self-handled listener, when it registered one, that a self-handled campaign waits. */
    private val selfHandledListener = object : ActionListener {
        override fun onClick() {
            InAppInstanceProvider.getCache(sdkInstance).actionListener.get()?.onClick()
        }
    }

    /** A tracked event may trigger a smart campaign: it is looked at on the task handler. */
    fun showTriggeredInAppIfPossible(context: Context, event: Event) {
        sdkInstance.taskHandler.submit(
            AsyncJob("INAPP_SHOW_TRIGGER_EVENT", false, TaskRunnable(context, sdkInstance, event, selfHandledListener, 5))
        )
    }
}
