/*
 * Declares the three card server calls. Each takes its own request object and returns an untyped
 * core ApiResult.
 */
package remote

import core.ApiResult
import requests.CardStatsRequest
import requests.DeleteCardsRequest
import requests.SyncRequest

/** The cards calls to the SDK's server. */
interface RemoteCardRepository {
    fun fetchCardsRemote(request: SyncRequest): ApiResult
    fun postCardStats(request: CardStatsRequest): ApiResult
    fun deleteCardsRemote(request: DeleteCardsRequest): ApiResult
}
