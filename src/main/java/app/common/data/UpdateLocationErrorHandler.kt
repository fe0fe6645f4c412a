/*
 * Emits a Failure for any throwable, using an empty message when the throwable has none.
 */
package app.common.data

import android.location.Location
import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResult<Location>>.handleUpdateLocationError(e: Throwable) {
    emit(
        ApiResult.Failure(
            errorMessage = e.message ?: ""
        )
    )
}
