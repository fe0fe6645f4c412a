/*
 * Requests an API key from an endpoint built by appending "generatekey" to
 * EnvironmentConfig.configJ, with params sent as headers. Loading is emitted on and off around the
 * call, then Success or Failure. Unlike the other continuations, Success carries the whole success
 * response, not a data field.
 */
package app.common.data

import android.util.Log
import api.ApiResult
import app.auth3.EnvironmentConfig
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AuthApiKeyContinuation(
    collector: FlowCollector<ApiResult<Any?>>,
    repository: CommonRepositoryImpl,
    params: HashMap<String, String>
) {

    // ── Emit LOADING ──────────────────────────────────────────────────────────
    collector.emit(ApiResult.Loading(true))

    val response = repository.safeApiCall {
        val baseUrl = EnvironmentConfig.configA
        val endpoint = EnvironmentConfig.configJ + "generatekey"
        repository.api.authApiKey(
            url = "$endpoint",
            headers = params
        )
    }

    // ── Emit LOADING false ────────────────────────────────────────────────────
    collector.emit(ApiResult.Loading(false))
    Log.d("Generate_key", "observeUiStates: ${response.successResponse?.responseCode}")
    val data = response.successResponse
    // Both fields must match exactly. A null success response fails the first check and goes to
    // Failure, carrying the error message or an empty string.
    if (data?.apiKey == "1" && data.responseDesc=="SUCCESS") {
        collector.emit(ApiResult.Success(response.successResponse))
    } else {
        collector.emit(
            ApiResult.Failure(
                response.errorMessage ?: ""
            )
        )
    }
}
