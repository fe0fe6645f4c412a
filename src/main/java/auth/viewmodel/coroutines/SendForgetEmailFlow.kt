/*
 * Collects the flow from the repository's sendForgetEmail call for the given parameters. Each
 * emitted result is written into the view model's accountsResult LiveData on the main thread,
 * where observers pick it up.
 */
package auth.viewmodel.coroutines

import androidx.lifecycle.MutableLiveData
import api.ApiResponse
import api.ApiResult
import app.membership.model.ResponseModel
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

object SendForgetEmailFlow {
    suspend fun collectForgetEmail(viewModel: AuthViewModel, emailParams: HashMap<String, String>) {
        // collect suspends until the flow completes, so the caller's coroutine stays busy for the
        // whole request.
        viewModel.authenticationUseCase.authRepository.sendForgetEmail(emailParams).collect(
            ForgetEmailCollector(viewModel)
        )
    }

    private class ForgetEmailCollector(private val viewModel: AuthViewModel) : FlowCollector<ApiResult<ApiResponse<ResponseModel>>> {
        override suspend fun emit(value: ApiResult<ApiResponse<ResponseModel>>) {
            // setValue must run on the main thread; each emission replaces the previous value, and
            // accountsResult is also written by SendVerifyEmailFlow.
            withContext(Dispatchers.Main) {
                (viewModel.accountsResult as MutableLiveData<ApiResult<ApiResponse<ResponseModel>>?>).setValue(value)
            }
        }
    }
}
