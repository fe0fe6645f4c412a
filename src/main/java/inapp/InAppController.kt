/*
 * Starts the in-app module for one SDK instance and shows campaigns from it. initialize records
 * the current activity and, under one lock, decides whether this is the first call and whether the
 * screen changed. Only then does it queue a background job, which syncs campaigns once and picks a
 * general campaign for the new screen. Triggered campaigns run in a separate queued task, and a
 * payload refused with 410 removes its campaign from storage and from the cache.
 */
package inapp

import android.app.Activity
import android.content.Context
import app.dialog.ActionListener
import app.tasks.TaskRunnable
import core.async.AsyncJob
import inapp.campaign.ProcessErrorMessage
import inapp.campaign.ProcessErrorPrefix
import inapp.handler.ActivityProvider
import inapp.model.SelfHandledPayload
import java.lang.ref.WeakReference
import model.Event
import model.SdkInstance
import network.HttpError
import observers.ActivityObserverHolder
import testinapp.TestInAppMeta
import wi.EventProcessor
import wi.InAppHelper

/**
 * The in-app module's entry for one instance. Started on each activity the app shows: the first
 * start syncs the campaigns from the SDK's server, and each new activity gets the general campaign
 * that may show on it; tracked events may show the smart campaigns they trigger.
 */
class InAppController(val sdkInstance: SdkInstance) {

    val tag = "InApp_8.0.0_InAppController"

    /** The test in-app session that runs, if any. */
    @Volatile
    var testSessionMeta: TestInAppMeta? = null

    /** The self-handled campaign last triggered, for the app to show. */
    @Volatile
    var selfHandledPayload: SelfHandledPayload? = null

    private var isInitialised = false

    /**
     * Held weakly so a finished activity can be collected, and compared by identity to spot a new
     * screen.
     */
    private var lastScreen = WeakReference<Activity>(null)

    fun initialize(context: Context) {
        val activity = context as? Activity
        if (activity != null) ActivityProvider.setActivity(activity)
        ActivityObserverHolder.observer = ActivityProvider
        // Both flags come from one lock, so two concurrent calls can't both count as first. For
        // example, the first call on activity A gives (true, true); a second call on A gives
        // (false, false) and returns; a call on B then gives (false, true).
        val (isFirst, isNewScreen) = synchronized(this) {
            val first = !isInitialised
            isInitialised = true
            val newScreen = activity != null && lastScreen.get() !== activity
            if (newScreen) lastScreen = WeakReference(activity)
            first to newScreen
        }
        if (!isFirst && !isNewScreen) return
        val appContext = context.applicationContext
        // The work runs on the task handler. Sync comes first, so on the first screen the general
        // campaign is picked from the freshly rebuilt cache.
        sdkInstance.taskHandler.submit(AsyncJob("INAPP_SHOW_GENERAL", false, Runnable {
            if (isFirst) InAppInstanceProvider.getRepository(appContext, sdkInstance).syncCampaigns()
            if (isNewScreen) showGeneralCampaign(appContext)
        }))
    }

    /** The general campaign (one no event triggers) that may show on the current screen, if any. */
    private fun showGeneralCampaign(context: Context) {
        if (!InAppHelper.canProcessEvent(context, sdkInstance)) return
        InAppHelper.prepare(context, sdkInstance)
        val processor = EventProcessor(context, sdkInstance)
        // A general campaign is one with no trigger. The processor picks at most one of them, and
        // when it picks none nothing shows.
        val general = InAppInstanceProvider.getCache(sdkInstance).campaigns.filter { it.campaignMeta.trigger == null }
        val campaign = processor.selectCampaign(general) ?: return
        when (val payload = processor.fetchPayload(campaign, null)) {
            null -> return
            is SelfHandledPayload -> processor.handleSelfHandled(payload, selfHandledListener)
            else -> processor.displayController.viewHandler.display(context, campaign, payload)
        }
    }

    /** A test push started a session for its campaign: it is kept until another replaces it. */
    fun startTestSession(context: Context, meta: TestInAppMeta) {
        // Stored first so the session outlives the process; the field is what syncCampaigns reads
        // to flag the test session.
        InAppInstanceProvider.getRepository(context, sdkInstance).saveTestInAppMeta(meta)
        testSessionMeta = meta
        sdkInstance.logger.log { "$tag startTestSession() : ${meta.campaignId}" }
    }

    /** The server refused a campaign's payload; one it no longer has (410) is dropped from storage. */
    fun processError(context: Context, campaignId: String, error: HttpError) {
        // The request path gives a blank id when it has no campaign part, as with the campaign
        // list, so there is nothing to drop.
        if (campaignId.isBlank()) return
        try {
            sdkInstance.logger.log(1, message = ProcessErrorMessage(this, campaignId, error.message))
            if (error.code != 410) return
            val repository = InAppInstanceProvider.getRepository(context, sdkInstance)
            val stored = repository.getCampaign(campaignId) ?: return
            repository.localRepository.markCampaignDeleted(stored.id)
            repository.updateCache()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, ProcessErrorPrefix(this))
        }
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
