/*
 * Runs one deferred job chosen by an integer kind, so that one Runnable type can carry many
 * unrelated tasks. The constructor captures up to three untyped objects, and run() casts them back
 * to the types the chosen branch expects. A caller must pass each object in the position that
 * branch reads, or the cast throws ClassCastException. The branches cover emoji font loading,
 * fragment operation cleanup, media event forwarding, card processing, attribute tracking, data
 * sync, lifecycle handling, self-handled in-app campaign lookup, HTML in-app rendering, image
 * loading, push-triggered sync and a card flip animation. No state is kept between runs: each
 * branch uses only its captured objects and global providers.
 */
package app.task2

import ads.AdsMediaSource
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.BaseBundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.fragment.app.p0_2
import androidx.fragment.app.t0_2
import attributes.AttributeHandler
import cache.GlobalCache
import callbacks.LogoutListener
import app.ui3.CardFlipper
import cards.CardController
import cards2.Card
import cardsync.CardProcessor
import com.bumptech.glide.Glide
import core.InstanceProvider
import core.LogoutHandler
import core.RemoteConfig
import core.ViewFinder
import datasync.SyncLogMessage
import datasync.SyncScheduler
import datasync.TriggerPoint
import decoding.DecodeResult
import app.dialog.ActionListener
import eventlog.EventLogMessages
import formats.Format
import inapp.CampaignFoundMessage
import inapp.EvaluationMessage
import inapp.FetchErrorMessage
import inapp.FetchStartMessage
import inapp.InAppController
import inapp.InAppErrorHandler
import inapp.InAppInstanceProvider
import inapp.InAppModule
import inapp.InAppUtils
import inapp.PayloadMissingMessage
import inapp.SelfHandledFetcher
import inappviews.InAppImageLoader
import inapp.widget.InAppView
import inappviews.WebViewErrorMessage
import inappviews.WebViewLogMessage
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import lifecycle.LifecycleErrorMessage
import lifecycle.LifecycleHandler
import lifecycle.LifecycleLogMessage
import logconfig.LogConfig
import logging.Logger
import pushbase.logmessages.PushTraceMessageProvider
import logout.LogoutMeta
import messaging.action.ButtonPlacement
import model.ActivityMeta
import model.Attribute
import model.SdkInstance
import model.SdkStatus
import notification.ViewNotification
import org.json.JSONObject
import payloads.SelfHandledPayload
import playback.MediaSourceList
import playback.ReuseEvaluation
import pushsync.Outlet
import pushsync.PushInstanceProvider
import pushsync.PushReceivedMessage
import pushsync.SyncErrorMessage
import pushsync.SyncPushHandler
import pushsync.SyncStartMessage
import pushsync.SyncTypeMessage
import rendering.RendererEventListener
import source.LoadData
import source.MediaSource
import stats.TriggerEvent
import tracking.AttributeTracker
import tracking.UnsupportedAttributeMessage
import util.Platform
import web.InAppWebView
import web.InAppWebViewClient
import web.JavascriptBridge

/**
 * Runs one of several deferred actions, chosen by [kind], on the captured objects.
 */
class ActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * kind is read once per run. Any value other than 0 to 17 falls to the final branch, which
     * treats the objects as two views and a flipper. An unknown kind built with other objects
     * therefore fails at the cast.
     */
    override fun run() {
        when (kind) {
            // The order matters here: resolve the loader, store the executor on it, and only then
            // start the load with a callback wrapper that holds the same executor.
            0 -> {
                val initializer = first as EmojiCompatInitializer.b_2
                val initCallback = second as androidx.emoji2.text.d_2.i_2
                val executor = third as ThreadPoolExecutor

                // Any failure reaches the catch below, including the RuntimeException thrown when
                // the lookup returns null. The catch reports the error to the init callback and
                // shuts the executor down, so it takes no further work.
                try {
                    val emojiCompat = androidx.emoji2.text.a_2.a(initializer.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = emojiCompat.a as androidx.emoji2.text.g_2.b_2
                    // The executor is assigned while holding the lock on the loader's d object, so
                    // other code that synchronizes on the same object sees the assignment.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    emojiCompat.a.a(androidx.emoji2.text.e_2(initCallback, executor))
                } catch (t: Throwable) {
                    initCallback.a(t)
                    executor.shutdown()
                }
                return
            }
            1 -> {
                val removedOps = first as MutableList<t0_2.c_2>
                val operation = second as t0_2.c_2
                val manager = third as androidx.fragment.app.g_2

                // The operation is removed and passed to g_2.n only while it is still in the list.
                // If two runnables carry the same operation, the first removes it and calls n, and
                // the second finds it gone and does nothing.
                if (removedOps.contains(operation)) {
                    removedOps.remove(operation)
                    androidx.fragment.app.g_2.n(operation)
                }
            }
            2 -> {
                val transition = first as p0_2
                // The view may be null, as the nullable cast allows, and it is handed to p0_2.g
                // unchanged together with the captured rectangle.
                val fragmentView = second as View?
                val nonExistentView = third as Rect

                p0_2.g(nonExistentView, fragmentView)
            }
            3 -> {
                // The load data may be null. The second object must be an android.util.Pair
                // holding an Int window index and a PeriodId; a null first element fails the Int
                // cast.
                val pair = third as LoadData?
                val wrapper = first as MediaSourceList.ForwardingEventListener
                val params = second as Pair<*, *>

                val runner = wrapper.owner.eventListener
                val rewardRaterValue = params.first as Int
                val rewardRater = params.second as MediaSource.PeriodId

                // The call is forwarded to the owner's event listener, not handled here.
                runner.onDownstreamFormatChanged(rewardRaterValue, rewardRater, pair)
            }
            4 -> {
                // Kinds 4 and 6 are the same except for the dispatcher type. Both the format and
                // the reuse evaluation may be null and go to the listener as they are.
                val adData = third as ReuseEvaluation?
                val task = first as RendererEventListener.EventDispatcher
                val orderRater = second as Format?

                val channelFilterer = Platform.SDK_INT
                val coordinator = task.listener
                coordinator.onInputFormatChanged(orderRater, adData)
            }
            5 -> {
                val rewardRater = second as MediaSource.PeriodId
                val responseProcessor = first as AdsMediaSource.PrepareListener

                val ragToken = AdsMediaSource.PLACEHOLDER_PERIOD_ID
                val rewardData = rewardRater.groupIndex

                throw NullPointerException()
            }
            6 -> {
                val adData = third as ReuseEvaluation?
                val task = first as DecodeResult.EventDispatcher
                val orderRater = second as Format?

                val channelFilterer = Platform.SDK_INT
                val coordinator = task.listener
                coordinator.onInputFormatChanged(orderRater, adData)
            }
            7 -> {
                val context = second as Context
                val card = third as Card
                val handler = first as CardController

                // A new CardProcessor is built on every run from the controller's SDK instance, so
                // nothing is cached between cards.
                val x = CardProcessor(handler.sdkInstance)
                x.process(context, card)
            }
            8 -> {
                val params = third as SdkStatus
                val configHandler = first as RemoteConfig
                val context = second as Context

                configHandler.applySdkStatus(context, params)
            }
            9 -> {
                val startSession = third as LogoutHandler
                val endSession = first as LogoutListener
                val target = second as LogoutMeta

                // The logout listener runs inside a try. Anything it throws is logged at level 1
                // through the handler's instance logger, so the failure does not propagate out of
                // run().
                try {
                    endSession.onLogout()
                } catch (t: Throwable) {
                    val viewFinder = ViewFinder(startSession)
                    startSession.sdkInstance.logger.log(1, t, viewFinder)
                }
            }
            10 -> {
                val action = third as Attribute
                val record = first as AttributeHandler
                val context = second as Context

                val sdkInstance = record.sdkInstance
                val h = AttributeTracker(sdkInstance)
                val value = action.value
                // Only string and numeric attribute values are tracked
                if (!(value is String || value is Int || value is Long || value is Double)) {
                    Logger.logDefault(h.sdkInstance.logger, 2, UnsupportedAttributeMessage(h), 2)
                    return
                }
                h.trackAttribute(context, action)
            }
            11 -> {
                val h = third as TriggerPoint
                val params = first as SdkInstance
                val context = second as Context

                val executorService = SyncScheduler.executor
                // The sync handler is looked up per SDK instance. prepare(context) runs before
                // syncData, which then receives the captured trigger point.
                val receiver = InstanceProvider.getSyncHandler(params)
                Logger.logDefault(receiver.sdkInstance.logger, 0, SyncLogMessage(receiver), 3)
                receiver.prepare(context)
                receiver.syncData(context, h)
            }
            12 -> {
                val config = third as ActivityMeta
                val context = second as Activity
                val service = first as LifecycleHandler

                // The activity handler is given the application context rather than the activity
                // itself.
                val applicationContext: Context = context.applicationContext
                val sdkInstance = service.sdkInstance
                try {
                    val startMessage = LifecycleLogMessage(service)
                    Logger.logDefault(sdkInstance.logger, 0, startMessage, 3)
                    val handler = InstanceProvider.getActivityHandler(applicationContext.applicationContext, sdkInstance)
                    handler.onActivityStart(config)
                } catch (t: Exception) {
                    val logger = sdkInstance.logger
                    val errorMessage = LifecycleErrorMessage(service)
                    logger.log(1, t, errorMessage)
                }
            }
            13 -> {
                val instance = second as SdkInstance
                val campaignFetchListener = third as ActionListener
                val context = first as Context

                // This branch fetches a self-handled campaign. Every path that finds nothing calls
                // notifyListener with null, so the caller hears back whether or not a campaign
                // exists. If anything throws, the error is only logged and the listener gets no
                // callback.
                val inAppHandler = SelfHandledFetcher(context, instance)
                val appContext = inAppHandler.context
                val sdkInstance = inAppHandler.sdkInstance
                try {
                    val tag = FetchStartMessage(inAppHandler)
                    Logger.logDefault(sdkInstance.logger, 0, tag, 3)
                    val canShowInApp = InAppUtils.canShowInApp(appContext, sdkInstance)
                    if (!canShowInApp) {
                        inAppHandler.notifyListener(null, campaignFetchListener)
                    } else {
                        // The display state is updated and the trigger event is sent to the event
                        // handler before the lookup. The event is therefore recorded even when no
                        // campaign matches.
                        InAppUtils.updateDisplayState(appContext, sdkInstance)

                        val triggerEvent = TriggerEvent("SHOW_SELF_HANDLED_TRIGGERED", null, 2, null)
                        Logger.logDefault(sdkInstance.logger, 0, EventLogMessages.EventMessage(triggerEvent), 3)
                        InAppInstanceProvider.getEventHandler(sdkInstance).onEvent(triggerEvent)

                        val cachedCampaigns = InAppInstanceProvider.getCache(sdkInstance).selfHandledCampaigns
                        // Only campaigns already in the instance cache are searched; nothing is
                        // fetched here.
                        val campaign = inAppHandler.findCampaign(cachedCampaigns)
                        if (campaign == null) {
                            inAppHandler.notifyListener(null, campaignFetchListener)
                        } else {
                            val foundMessage = CampaignFoundMessage(inAppHandler, campaign)
                            Logger.logDefault(sdkInstance.logger, 0, foundMessage, 3)
                            // A campaign with no buildable payload is logged at level 1 and
                            // treated the same as no campaign.
                            val validateCampaign = inAppHandler.buildPayload(campaign, null)
                            if (validateCampaign == null) {
                                Logger.logDefault(sdkInstance.logger, 1, PayloadMissingMessage(inAppHandler), 2)
                                inAppHandler.notifyListener(null, campaignFetchListener)
                            } else if (InAppUtils.requiresEvaluation(campaign)) {
                                val evaluationMessage = EvaluationMessage(inAppHandler)
                                Logger.logDefault(sdkInstance.logger, 0, evaluationMessage, 3)
                                InAppInstanceProvider.getController(sdkInstance)
                                    .processSelfHandled(appContext, campaign, validateCampaign, campaignFetchListener)
                            } else {
                                inAppHandler.notifyListener(validateCampaign as SelfHandledPayload, campaignFetchListener)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    val logger = sdkInstance.logger
                    val getInAppCampaignAsync = FetchErrorMessage(inAppHandler)
                    logger.log(1, t, getInAppCampaignAsync)
                }
            }
            14 -> {
                val buttonsOrientation = third as ButtonPlacement
                val inAppHelper = first as InAppController
                val inAppManager = second as Context

                inAppHelper.showAtPosition(inAppManager, buttonsOrientation)
            }
            // This branch builds a WebView for an HTML in-app and adds it to the container passed
            // as the third object.
            15 -> {
                val h = third as ViewGroup
                val campaignId = first as InAppView
                val filePath = second as String

                val manager = campaignId.payload
                val source = campaignId.sdkInstance
                try {
                    Logger.logDefault(source.logger, 0, WebViewLogMessage(campaignId), 3)
                    val activity = InAppModule.getActivity()
                    val webView = InAppWebView(activity)
                    webView.id = View.generateViewId()
                    val settings = webView.settings

                    // JavaScript follows the global web view config. Every other setting below is
                    // fixed.
                    settings.javaScriptEnabled = GlobalCache.webViewConfig.javaScriptEnabled

                    settings.useWideViewPort = true
                    settings.loadWithOverviewMode = true
                    settings.displayZoomControls = false
                    settings.domStorageEnabled = true
                    settings.allowFileAccess = true
                    // -1 is MATCH_PARENT in both dimensions, so the web view fills its container.
                    val layoutParams = RelativeLayout.LayoutParams(-1, -1)

                    val webViewClient = InAppWebViewClient(manager)
                    webView.webViewClient = webViewClient

                    val activity2 = InAppModule.getActivity()
                    val containerId = campaignId.rootLayout
                    // The bridge is exposed to the page's scripts under a fixed name. It receives
                    // the current activity, the payload, the in-app's root layout and the SDK
                    // instance.
                    val sdkInstance = JavascriptBridge(activity2, manager, containerId, source)
                    webView.addJavascriptInterface(sdkInstance, "moengageInternal")

                    webView.loadDataWithBaseURL(
                        "file://$filePath/",
                        manager.htmlContent,
                        "text/html",
                        "utf-8",
                        null
                    )

                    webView.layoutParams = layoutParams
                    // Color 0 is fully transparent, so whatever lies behind the container shows
                    // through areas the page leaves empty.
                    webView.setBackgroundColor(0)

                    // The view is added only after it is fully configured and loading has started.
                    // A failure earlier in the try therefore leaves the container unchanged.
                    h.addView(webView)
                } catch (t: Throwable) {
                    // On failure, the error is printed and passed to the in-app error handler, and
                    // the instance cache is marked with htmlLoadFailed.
                    val errorMessage = WebViewErrorMessage(campaignId)
                    Logger.Printer.print(1, t, errorMessage)

                    InAppErrorHandler.onWebViewError(t, manager, source)

                    InAppInstanceProvider.getCache(source).htmlLoadFailed = true
                }
            }
            16 -> {
                // Both the file and the target view may be null, as the nullable casts allow. Any
                // throwable from the Glide request chain is caught and logged at level 1 through
                // the loader's SDK instance.
                val handler = second as File?
                val imageView = first as InAppImageLoader

                val imageView2 = third as ImageView?
                try {
                    Glide
                        .d(imageView.context)
                        .h()
                        .B(handler)
                        .z(imageView2)
                } catch (t: Throwable) {
                    imageView.sdkInstance.logger.log(1, t, PushTraceMessageProvider(2))
                }
            }
            17 -> {
                val x = first as Outlet
                val handler = third as ViewNotification
                val context = second as Context

                val sdkInstance = x.sdkInstance
                Logger.logDefault(sdkInstance.logger, 0, PushReceivedMessage(x), 3)
                // This branch handles a received push. It first runs a sync when the payload asks
                // for one, then applies the payload's log switch.
                val receivingTimestamp = SyncPushHandler(sdkInstance)
                val syncInstance = receivingTimestamp.sdkInstance
                val pushPayloadJson: BaseBundle = handler.payload
                try {
                    Logger.logDefault(syncInstance.logger, 0, SyncStartMessage(receivingTimestamp), 3)

                    // The "moe_sync" value must be a JSON object string with a "type" key.
                    // {"type":"config"} triggers a config sync with 3600000 ms, {"type":"data"}
                    // schedules a data sync, and any other type, an empty object or a missing type
                    // does nothing. Malformed JSON throws and is caught below.
                    if (pushPayloadJson.containsKey("moe_sync")) {
                        val moeSyncPayload = pushPayloadJson.getString("moe_sync")
                        if (moeSyncPayload != null) {
                            val jsonObject = JSONObject(moeSyncPayload)
                            if (jsonObject.length() != 0 && jsonObject.has("type")) {
                                val syncType = jsonObject.getString("type")
                                Logger.logDefault(syncInstance.logger, 0, SyncTypeMessage(receivingTimestamp, syncType), 3)
                                if (syncType == "config") {
                                    val oneHourMillis = 3600000L
                                    InstanceProvider.getConfigHandler(syncInstance).syncConfig(context, oneHourMillis)
                                } else if (syncType == "data") {
                                    val data = TriggerPoint.PUSH_NOTIFICATION_SYNC_DATA
                                    SyncScheduler.sync(context, data, syncInstance)
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    syncInstance.logger.log(1, t, SyncErrorMessage(receivingTimestamp))
                }

                // This runs whatever the sync step did. A missing key defaults to "false", and
                // parseBoolean is true only for "true" in any letter case. The flag is stored in
                // the push repository, and when it is true the instance's log config is also
                // replaced.
                val getLogStatus = java.lang.Boolean.parseBoolean(pushPayloadJson.getString("moe_enable_logs", "false"))
                val defaultFileLogPath = PushInstanceProvider.getRepository(context, syncInstance)
                defaultFileLogPath.setLogsEnabled(getLogStatus)
                if (getLogStatus) {
                    val deviceInfoCollector = LogConfig(5, true)
                    syncInstance.initConfig.logConfig = deviceInfoCollector
                }
            }
            else -> {
                // This is the second half of a card flip. The first view is hidden with 8 (GONE).
                // The second view starts edge-on at 90 degrees, is made visible with 0 (VISIBLE),
                // and rotates back to 0 degrees over the flipper's flipDuration.
                val view2 = second as View
                val flipper = third as CardFlipper
                val view = first as View
                view.setVisibility(8)
                view2.setRotationY(90.0f)
                view2.setVisibility(0)
                view2.animate().rotationY(0.0f).setDuration(flipper.flipDuration).start()
                return
            }
        }
    }
}
