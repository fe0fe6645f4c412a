/*
 * Collects the flow from the repository's verifyEmail call for a code and parameters. It writes
 * each result into the view model's passwordResetResult LiveData on the main thread.
 */
package auth.viewmodel.coroutines

import androidx.lifecycle.MutableLiveData
import api.ApiResult
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

object VerifyEmailFlow {
    suspend fun collectVerifyEmail(viewModel: AuthViewModel, code: String, verifyParams: HashMap<String, String>) {
        // Both the code and verifyParams are handed to verifyEmail unchanged; this call suspends
        // until that flow completes.
        viewModel.authenticationUseCase.authRepository.verifyEmail(code, verifyParams).collect(
            VerifyEmailCollector(viewModel)
        )
    }

    private class VerifyEmailCollector(private val viewModel: AuthViewModel) : FlowCollector<ApiResult<Any>> {
        override suspend fun emit(value: ApiResult<Any>) {
            // Results are typed as Any, so observers of passwordResetResult must inspect the
            // ApiResult themselves; setValue runs on the main thread.
            withContext(Dispatchers.Main) {
                (viewModel.passwordResetResult as MutableLiveData<ApiResult<Any>?>).setValue(value)
            }
        }
    }
}
