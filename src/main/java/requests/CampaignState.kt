/*
 * Each request copies a base state through the secondary constructors, optionally changing only
 * whether the connection closes. requestParams starts from a copy of the device details, and
 * ParamsBuilder appends entries to that JSON object in place.
 */
package requests

import core.JsonPayload
import model.EncryptionConfig
import org.json.JSONObject

/**
 * The SDK's base request, which each request to its server extends: the app id, the device's
 * details and unique id, the payload encryption, and whether the connection closes after the request.
 */
open class CampaignState(
    val appId: String,
    val deviceInfo: JsonPayload,
    val uniqueId: String,
    val encryptionConfig: EncryptionConfig = EncryptionConfig.DISABLED,
    val shouldCloseConnectionAfterRequest: Boolean = false
) {
    /**
     * Keeps the source request's close setting.
     */
    constructor(request: CampaignState) : this(request, request.shouldCloseConnectionAfterRequest)

    /**
     * Copies every field of the source except the close flag, which is taken from the argument.
     */
    constructor(request: CampaignState, shouldCloseConnectionAfterRequest: Boolean) :
        this(request.appId, request.deviceInfo, request.uniqueId, request.encryptionConfig, shouldCloseConnectionAfterRequest)

    /**
     * Another name for encryptionConfig that returns the same object.
     */
    val networkDataEncryptionKey get() = encryptionConfig

    /** The request's query parameters: the device's details, to which a request adds its own. */
    val requestParams = ParamsBuilder(JSONObject(deviceInfo.json.toString()))
}

/**
 * Builds in place: build returns the same object that add wrote to, so a later add also changes a
 * result already built.
 */
class ParamsBuilder(private val json: JSONObject) {

    fun add(key: String, value: Any) = apply { json.put(key, value) }

    fun build(): JSONObject = json
}
