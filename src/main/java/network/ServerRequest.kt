/*
 * Takes only the encryption config from the base network config. The request builder gets the app
 * id's shared authorization handler before the body and the flags are applied.
 */
package network

import android.content.Context
import core.MessageFetcher
import manager.CoreInstanceProvider
import model.SdkInstance
import org.json.JSONObject
import payload.ReportAddMeta

/**
 * A call to the SDK's server at [path]: [body] posted as JSON, or a GET without one, built by
 * [MessageFetcher] with the instance's base request and sent through the interceptors; [meta] says
 * whether the connection closes afterwards and whether the request is authorised.
 */
fun sendToServer(
    context: Context,
    sdkInstance: SdkInstance,
    path: String,
    body: JSONObject?,
    meta: ReportAddMeta = ReportAddMeta(false, true)
): NetworkResponse = try {
    // appendEncodedPath adds path as given, so it must already be percent-encoded; any slashes in
    // it separate segments.
    val uri = MessageFetcher.getBaseUriBuilder(sdkInstance).appendEncodedPath(path).build()
    val baseRequest = MessageFetcher.createNetworkConfig(context, sdkInstance)
    val request = MessageFetcher.buildRequest(
        uri, if (body == null) HttpMethod.GET else HttpMethod.POST, sdkInstance,
        CoreInstanceProvider.getAuthorizationHandler(context, sdkInstance), baseRequest.encryptionConfig
    ).apply {
        this.body = body
        shouldCloseConnection = meta.shouldCloseConnectionAfterRequest
        requiresAuth = meta.shouldAuthenticateRequest
    }.build()
    RequestExecutor(request, sdkInstance).execute()
} catch (e: Exception) {
    sdkInstance.logger.log(1, e) { "Core_RestClient sendToServer() : $path" }
    // Any exception, from a null URI to a failed send, is logged at error level and becomes code
    // -100 with an empty body. Callers never see a throw and must read -100 as a local failure.
    HttpError(-100, "")
}
