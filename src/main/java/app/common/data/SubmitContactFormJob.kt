/*
 * Posts an already built multipart contact form and reports it as a flow: loading brackets the
 * call, then success with the reply text or failure.
 */
package app.common.data

import api.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody

class SubmitContactFormJob(
    private val repository: CommonRepositoryImpl,
    private val body: MultipartBody
) {

    operator fun invoke(): Flow<ApiResult<String>> = flow<ApiResult<String>> {
        emit(ApiResult.Loading(isLoading = true))
        val response = repository.safeApiCall {
            repository.api.submitContactForm(
                body
            )
        }
        emit(ApiResult.Loading(isLoading = false))
        val contactResponseDto = response.successResponse?.data
        if (contactResponseDto != null) {
            // A reply whose text is null still counts as success and yields an empty string.
            emit(ApiResult.Success(data = contactResponseDto.text.orEmpty()))
        } else {
            emit(ApiResult.Failure(errorMessage = response.errorMessage.orEmpty()))
        }

    }

}
