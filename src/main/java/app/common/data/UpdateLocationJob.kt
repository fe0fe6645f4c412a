/*
 * Fetches one high-accuracy current location from the repository's provider as a flow: loading on,
 * loading off, then success or failure.
 */
package app.common.data

import android.location.Location
import api.ApiResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class UpdateLocationJob(
    private val repository: CommonRepositoryImpl
) {

    operator fun invoke(): Flow<ApiResult<Location>> = flow<ApiResult<Location>> {
        emit(ApiResult.Loading(isLoading = true))
        val cancellationTokenSource = CancellationTokenSource()
        // If this request or its await throws, the catch below emits a Failure with no
        // Loading(false) before it.
        val task = repository.locationProvider.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            cancellationTokenSource.getToken()
        )
        // Cancelling the coroutine also cancels the pending location request
        val data: Location? = task.await(cancellationTokenSource)
        emit(ApiResult.Loading(isLoading = false))
        if (data != null) {
            emit(ApiResult.Success(data = data))
        } else {
            // A null location also fails, but with an empty message rather than a thrown error's
            // text.
            emit(ApiResult.Failure(errorMessage = ""))
        }
    }
        .catch { throwable ->
            handleUpdateLocationError(throwable)
        }

}
