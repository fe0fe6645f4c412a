/*
 * Collects the flow from the repository's sendVerifyEmail call for the given parameters. It
 * forwards every result to the view model's accountsResult LiveData on the main thread, the same
 * field SendForgetEmailFlow writes to.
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

object SendVerifyEmailFlow {
    suspend fun collectVerifyEmail(viewModel: AuthViewModel, verifyParams: HashMap<String, String>) {
        // Suspends the caller until the flow completes; each item goes through
        // SendVerifyEmailCollector.emit.
        viewModel.authenticationUseCase.authRepository.sendVerifyEmail(verifyParams).collect(
            SendVerifyEmailCollector(viewModel)
        )
    }

    private class SendVerifyEmailCollector(private val viewModel: AuthViewModel) : FlowCollector<ApiResult<ApiResponse<ResponseModel>>> {
        override suspend fun emit(value: ApiResult<ApiResponse<ResponseModel>>) {
            // setValue is main-thread only, hence the switch; because accountsResult is shared,
            // observers see whichever flow emitted last.
            withContext(Dispatchers.Main) {
                (viewModel.accountsResult as MutableLiveData<ApiResult<ApiResponse<ResponseModel>>?>).setValue(value)
            }
        }
    }
}
