/*
 * Fetches inbox campaigns by building a POST to the inbox-messages path on the SDK instance's base
 * URI, attaching a JSON body from RequestPayloadBuilder and running it through RequestExecutor.
 * Any throwable raised while building or executing is logged and turned into an HttpError. A
 * successful body goes to ResponseParser and comes back as ApiSuccess holding a CampaignList,
 * while any HttpError maps to ApiFailure.
 */
package campaign.sync

import app.campaigns.CampaignList
import app.campaigns.TimedRequest
import core.ApiFailure
import core.ApiResult
import core.ApiSuccess
import model.SdkInstance
import network.HttpError
import network.HttpMethod
import network.HttpSuccess
import network.RequestExecutor
import core.MessageFetcher

/**
 * Repository for remote campaign synchronization operations.
 * Handles fetching campaigns from the server and parsing the response.
 */
class RemoteRepository(
    private val sdkInstance: SdkInstance,
    private val apiManager: ApiManager,
) : CampaignRepository {

    private val responseParser = ResponseParser(sdkInstance)
    private val tag = "PelroTro_5.0.0_RemoteRepository"

    /**
     * Fetch campaigns from the server.
     */
    override fun fetchCampaigns(request: TimedRequest): ApiResult {
        sdkInstance.logger.log { "$tag fetchCampaignsFromServer() : Will fetch campaigns from server." }

        // Despite its name this is the SDK instance, which supplies the base URI, the executor's
        // context and the logger.
        val baseUrl = apiManager.sdkInstance

        val response = try {
            val uri = MessageFetcher.getBaseUriBuilder(baseUrl)
                .appendEncodedPath("v1/getAndroidInboxMessages")
                .build()
            val requestBuilder = MessageFetcher.buildRequest(
                uri,
                HttpMethod.POST,
                apiManager.sdkInstance,
                apiManager.authorizationHandler,
                request.networkDataEncryptionKey
            ).apply {
                // Body and close-connection flag are set on the builder before build(), so they
                // are carried into the built request.
                body = RequestPayloadBuilder().buildRequestJson(request)
                shouldCloseConnection = request.shouldCloseConnectionAfterRequest
            }
            val httpRequest = requestBuilder.build()
            RequestExecutor(httpRequest, baseUrl).execute()
        } catch (throwable: Throwable) {
            baseUrl.logger.log(1, throwable) {
                "${apiManager.tag} fetchCampaignsFromServer() "
            }
            // A local failure becomes an HttpError, so the when below handles it the same way as a
            // server error.
            HttpError(-100, "")
        }
        return when (response) {
            is HttpSuccess -> {
                val parsedData = responseParser.processSuccessResponse(response.body)
                ApiSuccess(parsedData)
            }

            is HttpError -> ApiFailure()
        }
    }
}
