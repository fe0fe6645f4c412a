/*
 * Runs one of three unrelated background actions chosen by taskType, reusing three untyped
 * argument slots whose meaning depends on the type. Type 0 passes a sync listener, a controller
 * and a SyncType. Type 1 passes a tracking controller, a context and an attribute. Any other value
 * passes a context, an SdkInstance and a payload Bundle. The flag is also read differently per
 * action: as the reported sync result, as a forced attribute send, or as a marker that skips
 * green-channel payloads. Arguments must match the type, since the casts throw ClassCastException
 * otherwise.
 */
package cards

import android.content.Context
import android.os.Bundle
import cards.listener.CardsSyncListener
import cards2.SyncCompleteData
import cards.sync.SyncType
import core.AttributeComparator
import core.RemoteConfig
import model.Attribute
import model.AttributeType
import model.DeviceAttribute
import model.Event
import model.SdkInstance
import org.json.JSONObject
import payload.PayloadParser
import push.BlankCampaignIdMessage
import push.PayloadErrorMessage
import push.PayloadLogMessage
import push.SkipPayloadMessage
import store.CampaignStore
import tracking.CoreUtilities
import tracking.DataTrackingController
import tracking.device.AttributeChangedMessage
import tracking.device.AttributeUnchangedMessage
import tracking.device.DeviceAttributeErrorMessage
import tracking.device.TrackDeviceAttributeMessage
import utils.SdkUtils

internal class CardTaskRunnable(
    private val receiver: Any,
    private val firstArgument: Any,
    private val secondArgument: Any,
    private val flag: Boolean,
    private val taskType: Int,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> notifySyncComplete()
            1 -> trackDeviceAttribute()
            else -> processPayload()
        }
    }

    private fun notifySyncComplete() {
        val listener = receiver as CardsSyncListener
        val controller = firstArgument as CardController
        val syncType = secondArgument as SyncType
        // The flag is forwarded unchanged as part of the completion data.
        listener.onSyncComplete(SyncCompleteData(SdkUtils.getAccountMeta(controller.sdkInstance), syncType, flag))
    }

    private fun trackDeviceAttribute() {
        // These casts run before the try block, so a mismatched argument escapes run() instead of
        // being logged.
        val tracker = receiver as DataTrackingController
        val context = firstArgument as Context
        val attribute = secondArgument as Attribute
        val handler = tracker.deviceAttributeHandler
        val sdkInstance = handler.sdkInstance
        val name = attribute.name
        val value = attribute.value
        try {
            sdkInstance.logger.log(message = TrackDeviceAttributeMessage(handler, attribute, flag))
            // Only these primitive and String values are tracked, and anything else, including
            // null, returns without logging a reason.
            val isSupportedValue = value is String || value is Int || value is Long ||
                    value is Double || value is Float || value is Boolean
            if (!CoreUtilities.canTrackData(context, sdkInstance) ||
                attribute.type != AttributeType.DEVICE || !isSupportedValue
            ) {
                return
            }
            val deviceAttribute = DeviceAttribute(name, value.toString())
            val attributeName = deviceAttribute.name
            val repository = RemoteConfig.getRepository(context, sdkInstance)
            val savedAttribute = repository.getDeviceAttributeByName(attributeName)
            AttributeComparator()
            // Send when forced, never saved, or the stored name or value differs.
            val shouldSend = flag || savedAttribute == null ||
                    attributeName != savedAttribute.name || deviceAttribute.value != savedAttribute.value
            // Values are compared as strings, so an Int 5 matches a stored "5" and is skipped
            // unless the flag forces a send.
            if (!shouldSend) {
                sdkInstance.logger.log(message = AttributeUnchangedMessage(handler))
                return
            }
            sdkInstance.logger.log(message = AttributeChangedMessage(handler))
            val attributeJson = JSONObject()
            attributeJson.put(name, value)
            // The event is tracked before the attribute is saved, so if tracking throws, nothing
            // is stored and the next call sends again.
            CoreUtilities.trackEvent(context, Event("EVENT_ACTION_DEVICE_ATTRIBUTE", attributeJson), sdkInstance)
            repository.addOrUpdateDeviceAttribute(deviceAttribute)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable, DeviceAttributeErrorMessage(handler))
        }
    }

    private fun processPayload() {
        val context = receiver as Context
        val sdkInstance = firstArgument as SdkInstance
        // The bundle is the raw payload handed to PayloadParser below.
        val payload = secondArgument as Bundle
        val logTag = sdkInstance.logger
        try {
            // If even the payload log fails, processing stops before any parsing.
            logTag.log(message = PayloadLogMessage(payload, flag))
        } catch (throwable: Throwable) {
            logTag.log(1, throwable, PayloadErrorMessage)
            return
        }

        try {
            val parser = PayloadParser(sdkInstance)
            val cardDto = parser.parsePayload(payload)
            val campaignId = cardDto.uniqueId
            // isBlank treats empty and whitespace-only ids as missing.
            if (!campaignId.isBlank()) {
                // When the flag is set, green-channel payloads are skipped here.
                if (cardDto.greenChannel.isEnabled && flag) {
                    logTag.log(message = SkipPayloadMessage)
                } else {
                    val cardStorage = CampaignStore(context, sdkInstance)
                    // Campaign processing runs only when canProcess accepts the id.
                    val isDuplicateCardCampaign = cardStorage.canProcess(campaignId)
                    if (isDuplicateCardCampaign) {
                        cardStorage.process(campaignId)
                    }
                }
            } else {
                logTag.log(message = BlankCampaignIdMessage)
            }
        } catch (throwable: Throwable) {
            logTag.log(1, throwable, PayloadErrorMessage)
        }
    }
}
