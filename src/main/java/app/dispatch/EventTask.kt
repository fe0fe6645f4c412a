/*
 * Wraps one deferred action in a Runnable: run() casts the four untyped arguments to the types its
 * kind expects and makes one call chain. Kinds 0 and 1 forward media load events. Kind 2 tracks an
 * event, 3 processes a push token, 4 starts an in-app test session and 5 counts a campaign
 * showing. Every other kind parses, handles and saves a push payload. Arguments must come in the
 * positional order each branch casts them; a mismatch throws ClassCastException before any try
 * block runs.
 */
package app.dispatch

import android.content.Context
import android.os.Bundle
import android.util.Pair
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import org.json.JSONObject
import analytics.Properties
import common.Preconditions
import core.RemoteConfig
import events.TestInAppEvent
import events.TestInAppEventType
import model.UpdateType
import fcm.FcmController as DefaultFcmProcessor
import fcm.FcmControllerRegistry
import fcm.ProcessTokenMessage
import inapp.ExistingTestSessionLog
import inapp.InAppInstanceProvider
import inapp.NoTestSessionLog
import inapp.TestSessionStartLog
import inapp.campaign.CampaignMapper
import model.CampaignState
import inapp.campaign2.UpdateCampaignState
import inapp.campaign2.UpdateStateLog
import inapp.campaign2.SelfHandledUpdateLog
import inapp.campaign2.UpdateCountLog
import inapp.campaign2.UpdateLog
import notification.PayloadErrorLog
import notification.PushInstanceProvider
import notification.PushPayloadHandler
import notification.PushProcessFailedLog
import notification.PushProcessor
import payload.PayloadParser
import model.SdkInstance
import testinapp.TestInAppCampaignData
import testinapp.TestInAppMeta
import utils.TimeUtils

/**
 * Each argument is typed Any and its meaning depends on kind, so the same position holds a Context
 * in one branch and an SdkInstance in another.
 */
class EventTask(
    val firstArg:Any,
    val secondArg:Any,
    val thirdArg:Any,
    val fourthArg:Any,
    val kind:Int) :Runnable {
    override fun run() {
        when(kind){

            // Kinds 0 and 1 are the media library's own lambdas, merged into this class by the
            // shrinker; the library runs its own copies here.
            0 ->{
                val forwarder= firstArg as AnalyticsCollector
                // The pair's first value goes out as the window index, and its second, possibly
                // null, as the media period id.
                val pair=secondArg as Pair<Int, MediaSource.MediaPeriodId?>
                val loadInfo=thirdArg as LoadEventInfo
                val loadData=fourthArg as MediaLoadData
                forwarder.onLoadCompleted(pair.first,pair.second,loadInfo,loadData)
            }

            1 ->{
                val dispatcher=firstArg as MediaSourceEventListener.EventDispatcher
                val listener=secondArg as MediaSourceEventListener
                val periodId=thirdArg as MediaSource.MediaPeriodId
                val loadData=fourthArg as MediaLoadData
                // The window index is read from the dispatcher; the other three arguments are
                // passed through unchanged.
                listener.onUpstreamDiscarded(dispatcher.windowIndex,periodId,loadData)
            }

            2 ->{

                val sdkInstance =firstArg as SdkInstance
                val context = secondArg as Context
                val eventName = thirdArg as String
                val properties = fourthArg as Properties
                // There is no try block here, so a failure in the controller propagates out of
                // run.
                RemoteConfig.getController(sdkInstance).trackEvent(context, eventName, properties)

            }

            3 ->{
                val context = firstArg as Context
                val controller=secondArg as DefaultFcmProcessor
                val token=thirdArg as String
                val registeredBy =fourthArg as String
                try {
                    val sdkInstance = controller.sdkInstance
                    val storageHandler = FcmControllerRegistry.getTokenHandler(context, sdkInstance)
                    // Four checks must pass in turn: the SDK is enabled, push registration is not
                    // disabled, storage is enabled and the token is not blank. The enabled status
                    // is read again just before processing. For example, a token of only spaces is
                    // blank, so nothing is processed or logged.
                    if (storageHandler.getSdkStatus().isEnabled) {
                        if (!sdkInstance.initConfig.push.isRegistrationDisabled) {
                            if (storageHandler.isStorageEnabled()) {
                                val isTokenBlank = token.isBlank()
                                if (!isTokenBlank && storageHandler.getSdkStatus().isEnabled) {
                                    controller.processToken(context, token, registeredBy)
                                }
                            }
                        }
                    }

                }catch (e : Throwable){
                    // Any Throwable from the lookup, the checks or the processing is logged at
                    // level 1, and run then returns normally.
                    controller.sdkInstance.logger.log(1, e, ProcessTokenMessage(controller))
                }
            }

            4 ->{
                val sdkInstance =firstArg as SdkInstance
                val context = secondArg as Context
                val campaignPayload = thirdArg as TestInAppCampaignData
                val attributes = fourthArg as JSONObject
                val repository = InAppInstanceProvider.getController(sdkInstance)
                // The new metadata holds the campaign id and version, the given attributes and the
                // current wall-clock time in milliseconds.
                val currentState = TestInAppMeta(
                    campaignPayload.campaignId,
                    attributes,
                    System.currentTimeMillis(),
                    campaignPayload.version
                )

                val sdkInstance2 = repository.sdkInstance
                sdkInstance2.logger.log(message = TestSessionStartLog(repository,currentState))
                // A null stored metadata value means a fresh session starts; otherwise the session
                // on record is replaced.
                val mostRecentState=InAppInstanceProvider.getRepository(context, sdkInstance2).getTestInAppMeta()
                if(mostRecentState==null){
                    sdkInstance2.logger.log(message = NoTestSessionLog(repository))
                    repository.startTestSession(context, currentState)
                }else{

                    // The new metadata is set on the controller. A job carrying the previous
                    // metadata and a NEW_SESSION_STARTED event is then handed to the task handler
                    // instead of running here.
                    repository.testSessionMeta = currentState

                    sdkInstance2.logger.log(message = ExistingTestSessionLog(repository))

                    val job = Preconditions.buildSessionJob(
                        context,
                        sdkInstance2,
                        TestInAppEvent(TestInAppEventType.NEW_SESSION_STARTED, mostRecentState)
                    )
                    sdkInstance2.taskHandler.submit(job)
                }
            }

            5 ->{
                val context = firstArg as Context
                val sdkInstance = secondArg as SdkInstance
                val updateOperationType = thirdArg as UpdateType
                val updatedCampaignId = fourthArg as String
                val updateCampaignState =
                    UpdateCampaignState(context, sdkInstance, updateOperationType, updatedCampaignId, false)
                with(updateCampaignState){
                    try{
                        this.sdkInstance.logger.log(message = UpdateStateLog(this))
                        val cTime = TimeUtils.currentSeconds()
                        val appStorage = InAppInstanceProvider.getRepository(this.context, this.sdkInstance)
                        // This return leaves run entirely, so an uncached campaign changes nothing
                        // and logs nothing more.
                        val cachedCampaign = appStorage.getCampaign(campaignId) ?: return

                        val campaignMapper = CampaignMapper
                        val cachedCampaignState =campaignMapper.parseCampaign(cachedCampaign)
                        val isEnableSelfHandledUpdate = selfHandled
                        val campSelfHandledState = cachedCampaignState.campaignMeta

                        // The template type is checked only when selfHandled is set. In that case
                        // a campaign that is not SELF_HANDLED returns after logging, before
                        // anything is written.
                        if (isEnableSelfHandledUpdate && campSelfHandledState.templateType != "SELF_HANDLED") {
                            this.sdkInstance.logger.log(message = SelfHandledUpdateLog(this))
                            return
                        }
                        // The last show time is written before the count. If the count update
                        // fails, the new show time stays saved and the failure is logged below.
                        appStorage.updateLastShowTime(cTime)

                        // update campaign seen count
                        val oldState = cachedCampaignState.campaignState
                        // One seconds timestamp serves both writes. For example, showCount 4
                        // becomes 5, last shown becomes cTime, and the clicked flag is copied
                        // unchanged.
                        val newState = CampaignState(oldState.showCount + 1L, cTime, oldState.isClicked)
                        // The update is keyed by the campaign id from the parsed meta, and the
                        // returned record count is logged.
                        val recordCount =
                            appStorage.localRepository.updateCampaignState(newState, campSelfHandledState.campaignId)
                        appStorage.updateCache()
                        this.sdkInstance.logger.log(message = UpdateCountLog(this, recordCount))
                    }catch (e:Exception){
                        // Only Exception is caught, so an Error thrown in this branch escapes run.
                        this.sdkInstance.logger.log(1, e, UpdateLog(this))
                    }
                }
            }

            else ->{
                // Any kind outside 0 to 5 lands here, and these casts decide whether it fails.
                val context = firstArg as Context
                val sdkInstance = secondArg as SdkInstance
                val pushPayload = thirdArg as Bundle
                val processor = fourthArg as PushProcessor
                try {
                    // If parsing or handling fails, that failure is logged and the payload is
                    // still saved. The outer catch covers the repository lookup and the save.
                    try {
                        val campaignPayload =PayloadParser(sdkInstance).parsePayload(pushPayload)
                        PushPayloadHandler.handle(context, sdkInstance, campaignPayload)
                    } catch (e: Throwable) { sdkInstance.logger.log(1, e, PayloadErrorLog) }
                    PushInstanceProvider.getRepository(context, sdkInstance).repository.savePayload(pushPayload)
                } catch (e: Throwable)
                { sdkInstance.logger.log(1, e, PushProcessFailedLog(processor)) } }
        }
    }
}
