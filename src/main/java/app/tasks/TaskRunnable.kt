/*
 * Picks one of six background jobs by taskType and casts the four untyped arguments to the types
 * that job expects. The jobs are: forwarding a load cancel to an analytics collector, handing a
 * transport event to its backend and storing it, syncing cards, deleting cards, running a
 * scheduled sync job, and matching an event against in-app campaigns to show one. Every kind
 * except 0 catches failures raised after its casts and logs them or reports them to a callback.
 * The transport kind reads the scheduler's private fields through the reflective member helper and
 * runs SendRunnable inside the scheduler's guard.
 */
package app.tasks

import android.content.Context
import android.util.Pair
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import inapp.model.EventInfo
import inapp.model.SelfHandledPayload
import utils.TimeUtils
import logging.Logger
import model.Event
import reports.JobRequest
import reports.JobResult
import model.SdkInstance
import cards.CardController
import cards.CardFetchRunnable
import cards.CardHelper
import cards.CardModuleRegistry
import cards.CardTaskRunnable
import cards.DeleteCardErrorMessage
import cards.FetchCardsDisabledMessage
import cards.FetchCardsErrorMessage
import wi.CampaignTracker
import app.dialog.ActionListener
import cards.listener.CardsSyncListener
import pushbase.logmessages.JsonUtils
import cards2.Card
import reports.SyncCompletionMessage
import reports.SyncErrorMessage
import reports.SyncHelper
import reports.SyncManager
import reports.SyncResultMessage
import reports.SyncStartMessage
import cards.sync.SyncType
import exceptions.FeatureDisabledException
import wi.CampaignSelectedMessage
import wi.CampaignUnavailableMessage
import wi.ErrorMessage
import wi.EventProcessor
import wi.ExternalDisplayMessage
import wi.InAppDisplayMessage
import wi.InAppDisplayer
import wi.InAppHelper
import wi.NoCampaignsMessage
import wi.ProcessingPayloadMessage
import wi.ProcessingStartedMessage
import wi.SelfHandledMessage
import wi.TriggerEvaluator
import core.async.AsyncJob
import app.core.util.ContextUtils
import app.core.util.TaskExecutor

/**
 * Runs one of several background tasks, selected by [taskType], on the given arguments.
 */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val taskType: Int
) : Runnable {
    /**
     * If taskType does not match the argument types, the casts at the top of each branch throw
     * ClassCastException. These casts sit outside every try block, so the exception reaches
     * whoever calls run.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                val entry = first as Pair<Int, MediaSource.MediaPeriodId?>
                val dispatcher = second as AnalyticsCollector
                val request = third as LoadEventInfo
                val listener = fourth as MediaLoadData

                // The pair is split into the index and optional period id that onLoadCanceled
                // takes. There is no error handling here, so anything the collector throws leaves
                // run.
                dispatcher.onLoadCanceled(entry.first, entry.second, request, listener)
            }
            1 -> {
                val eventSender = first as DefaultScheduler
                val transportContext = second as TransportContext
                val callback = third as TransportScheduleCallback
                val event = fourth as EventInternal

                val logger = java.util.logging.Logger.getLogger(TransportRuntime::class.java.name)
                try {
                    // backendRegistry is read by reflection inside the try. A missing field
                    // therefore reaches the callback like any other scheduling failure.
                    val backend = eventSender.backendRegistry.get(transportContext.backendName)
                    // An unknown backend name drops the event: nothing is decorated, stored or
                    // scheduled.
                    if (backend == null) {
                        val message = String.format(
                            "Transport backend '%s' is not registered",
                            transportContext.backendName
                        )
                        logger.warning(message)
                        // The error is reported to the schedule callback
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event before it is persisted, so the decorated
                        // copy is the one that gets stored.
                        val decoratedEvent = backend.decorate(event)
                        // Storing and scheduling run together under the scheduler's guard;
                        // SendRunnable holds both steps.
                        eventSender.guard.runCriticalSection(
                            SendRunnable(eventSender, transportContext, decoratedEvent)
                        )
                        // Success is signalled with a null error, and only after the critical
                        // section has returned without throwing.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Failures here are logged and passed to the schedule callback.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            2 -> {
                val controller = first as CardController
                val context = second as Context
                val type = third as SyncType
                val callback = fourth as CardsSyncListener?

                val sdkInstance = controller.sdkInstance

                // Starts true, is replaced by the result of syncCards, and is forced to false if
                // anything below throws. The final value is handed to the listener.
                var status = true
                try {
                    val core = CardModuleRegistry.getCore(context, sdkInstance)
                    status = core.syncCards(type)
                    val cardStorage = CardModuleRegistry.getStorage(sdkInstance)
                    // Set once syncCards returns, even when it returned false. A throw from
                    // syncCards skips this line, so the flag stays as it was.
                    cardStorage.isInitialSyncDone = true
                    // Only an inbox-open sync also queues a card delivery job on the instance's
                    // task handler.
                    if (type == SyncType.INBOX_OPEN) {
                        val runnable = CardFetchRunnable(controller, context, 0)
                        val task = AsyncJob("CARD_DELIVERY_TASK", true, runnable)
                        sdkInstance.taskHandler.execute(task)
                    }
                } catch (t: Throwable) {
                    status = false

                    // A disabled feature is logged without the throwable; every other failure is
                    // logged with it.
                    if (t is FeatureDisabledException) {
                        sdkInstance.logger.log(1, message = FetchCardsDisabledMessage(controller))
                    } else {
                        sdkInstance.logger.log(1, t, FetchCardsErrorMessage(controller))
                    }
                }

                // The listener is optional. When present, the outcome is posted to
                // TaskExecutor.mainHandler inside a CardTaskRunnable instead of being called on
                // this thread.
                if (callback != null) {
                    val runnable = CardTaskRunnable(callback, controller, type, status, 0)
                    TaskExecutor.mainHandler.post(runnable)
                }
            }
            3 -> {
                val cards = first as List<Card>
                val context = second as Context
                val sdkInstance = third as SdkInstance
                val cardHelper = fourth as CardHelper

                try {
                    // For each card, in order: mark it deleted in core, add its id to the stored
                    // deleted set, then track the dismissal. The try wraps the whole loop, so the
                    // first exception stops the remaining cards, and cards handled before it stay
                    // deleted.
                    for (c in cards) {
                        val core = CardModuleRegistry.getCore(context, sdkInstance)
                        // Each call passes a one-element set, so core sees one card at a time.
                        core.markCardsDeleted(linkedSetOf(c.cardId))
                        val cardStorage = CardModuleRegistry.getStorage(sdkInstance)
                        cardStorage.deletedCardIds.add(c.cardId)
                        CardHelper.trackCardDismissed(context, sdkInstance, c)
                    }
                } catch (t: Exception) {
                    sdkInstance.logger.log(1, t, DeleteCardErrorMessage(cardHelper))
                }
            }
            4 -> {
                val jobRequest = first as JobRequest
                val type = second as String
                val context = third as Context
                val syncHelper = fourth as SyncHelper

                val jobCallback = jobRequest.jobCallback
                val jobParameters = jobRequest.jobParameters

                try {
                    Logger.print(message = SyncStartMessage)
                    val canAuthenticateRequestExtra =
                        jobParameters.extras.getString("CAN_AUTHENTICATE_REQUEST")
                    // An explicit extra wins: "true" in any letter case gives true, and any other
                    // value gives false. Without the extra, only SYNC_TYPE_APP_BACKGROUND_SYNC
                    // authenticates. For example, SYNC_TYPE_PERIODIC_BACKGROUND_SYNC with no extra
                    // gives false.
                    val canAuthenticateRequest =
                        canAuthenticateRequestExtra?.toBoolean() ?: (
                                "SYNC_TYPE_APP_BACKGROUND_SYNC" == type
                                )
                    val syncResult =
                        SyncManager.performSync(context, syncHelper, canAuthenticateRequest)
                    Logger.print(
                        5,
                        null,
                        SyncResultMessage(
                            syncResult
                        )
                    )
                    // A failed sync schedules a retry with the same authentication flag; a
                    // successful one does not.
                    if (!syncResult) {
                        SyncManager.scheduleRetry(
                            jobRequest,
                            context,
                            canAuthenticateRequest
                        )
                    }

                    // The two periodic types reschedule themselves whether the sync succeeded or
                    // failed. A throw from performSync or scheduleRetry skips this step.
                    if ("SYNC_TYPE_PERIODIC_BACKGROUND_SYNC" == type || "SYNC_TYPE_BACKGROUND_MODE_PERIODIC_SYNC" == type) {
                        SyncManager.periodicScheduler.schedule(context, type)
                    }
                } catch (e: Throwable) {
                    Logger.print(1, e, SyncErrorMessage)
                } finally {
                    Logger.print(message = SyncCompletionMessage)
                    // Runs on every path out of the try, including after an exception, and always
                    // reports the job complete with the same JobResult flag.
                    jobCallback.jobComplete(JobResult(jobParameters, false))
                }
            }
            else -> {
                // Any taskType other than 0 to 4 lands here and is treated as in-app event
                // processing.
                val context = first as Context
                val sdkInstance = second as SdkInstance
                val event = third as Event
                val actionListener = fourth as ActionListener

                val processor = EventProcessor(context, sdkInstance)
                // Later steps use the instance and context read back from the processor, not the
                // arguments.
                val sdk = processor.sdkInstance
                val processorContext = processor.context
                val attributes = event.attributes
                val eventName = event.name
                try {
                    val logger = sdk.logger
                    logger.log(message = ProcessingStartedMessage(processor, event))
                    // Returns before prepare when the helper refuses processing. This return, like
                    // the later ones, leaves run silently with nothing shown.
                    if (!InAppHelper.canProcessEvent(processorContext, sdk)) {
                        return
                    }
                    InAppHelper.prepare(processorContext, sdk)
                    val campaigns = processor.repository.getCampaignsForEvent(eventName)
                    // Attributes are transformed once here for trigger evaluation, then merged
                    // with the context attributes from ContextUtils. They are transformed again
                    // below for the EventInfo that goes with the payload request.
                    val transformedAttributes = JsonUtils.transform(attributes)
                    val mergedAttributes = InAppHelper.mergeAttributes(
                        transformedAttributes,
                        ContextUtils.getAttributes(processorContext)
                    )
                    logger.log(message = ProcessingPayloadMessage(processor, transformedAttributes))

                    // Keep only the campaigns whose trigger matches this event
                    val eligibleCampaigns = campaigns.filter { campaign ->
                        if (campaign.campaignMeta.trigger != null) {
                            TriggerEvaluator(sdk).evaluate(
                                campaign.campaignMeta.trigger,
                                event,
                                mergedAttributes
                            )
                        } else {
                            // Campaigns without a trigger are never eligible.
                            false
                        }
                    }
                    // Tracking receives both the full and the filtered campaign lists, before any
                    // campaign is chosen.
                    CampaignTracker.trackEvaluation(sdk, event, campaigns, eligibleCampaigns, mergedAttributes)

                    // When selection yields null, that is logged and processing ends without
                    // showing anything.
                    val campaign = processor.selectCampaign(eligibleCampaigns)
                    if (campaign == null) {
                        logger.log(message = NoCampaignsMessage(processor))
                        return
                    }
                    logger.log(message = CampaignSelectedMessage(processor, campaign))
                    // EventInfo stamps the payload request with the current ISO time from
                    // TimeUtils.
                    val payload = processor.fetchPayload(
                        campaign,
                        EventInfo(eventName, JsonUtils.transform(attributes), TimeUtils.currentIsoTime())
                    )
                    if (payload == null) {
                        logger.log(1, message = CampaignUnavailableMessage(processor))
                        return
                    }
                    // Routing order matters: an external displayer takes precedence over the
                    // template type. Only payloads that reach the SELF_HANDLED check are cast to
                    // SelfHandledPayload, and everything else goes to the default view handler.
                    if (InAppHelper.isHandledByDisplayer(campaign)) {
                        logger.log(message = ExternalDisplayMessage(processor))
                        InAppDisplayer.forInstance(sdk).show(processorContext, campaign, payload, actionListener)
                        return
                    }
                    if (payload.templateType == "SELF_HANDLED") {
                        logger.log(message = SelfHandledMessage(processor))
                        processor.handleSelfHandled(payload as SelfHandledPayload, actionListener)
                        return
                    }
                    logger.log(message = InAppDisplayMessage(processor))
                    processor.displayController.viewHandler.display(processorContext, campaign, payload)
                } catch (t: Throwable) {
                    // Any throwable from the steps above, including a failed SelfHandledPayload
                    // cast, is logged with the processor and swallowed.
                    sdk.logger.log(1, t, ErrorMessage(processor))
                }
            }
        }
    }
}

/*
 * Kinds 0 and 1 are a media library's and the transport library's own lambdas, merged into this class
 * by the shrinker; the libraries run their own copies here. The transport scheduler keeps what kind 1
 * reads private, so it is read by name.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> DefaultScheduler.member(name: String): T =
    DefaultScheduler::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this) as T

/**
 * member looks up a field declared on DefaultScheduler by name on every read, makes it accessible,
 * and casts it unchecked. A missing field throws NoSuchFieldException, and a wrong type only fails
 * where the value is used.
 */
private val DefaultScheduler.backendRegistry: BackendRegistry get() = member("backendRegistry")

/**
 * Read on every access through member; nothing is cached.
 */
private val DefaultScheduler.guard: SynchronizationGuard get() = member("guard")

/** The scheduler's critical section: the event is stored and its upload scheduled. */
private class SendRunnable(
    val eventSender: DefaultScheduler,
    val transportContext: TransportContext,
    val event: EventInternal
) : SynchronizationGuard.CriticalSection<Any?> {
    // Stores the event first, then asks the work scheduler to schedule work for the context. It
    // returns null because the section produces no result.
    override fun execute(): Any? {
        eventSender.member<EventStore>("eventStore").persist(transportContext, event)
        eventSender.member<WorkScheduler>("workScheduler").schedule(transportContext, 1)
        return null
    }
}
