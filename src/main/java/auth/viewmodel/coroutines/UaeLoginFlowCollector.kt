/*
 * Runs the repository's uaePassLogin call with the given parameters and collects its result flow.
 * Every emitted result is posted into the view model's loginResult LiveData on the main thread.
 */
package auth.viewmodel.coroutines

import androidx.lifecycle.MutableLiveData
import api.ApiResult
import model.LoginResponse
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

object UaeLoginFlowCollector {
    suspend fun collectLogin(viewModel: AuthViewModel, loginParams: HashMap<String, String>) {
        // collect returns only after the flow completes, so cancelling the calling coroutine stops
        // the collection.
        viewModel.authenticationUseCase.authRepository.uaePassLogin(loginParams).collect(
            UaeLoginCollector(viewModel)
        )
    }

    private class UaeLoginCollector(private val viewModel: AuthViewModel) : FlowCollector<ApiResult<LoginResponse>> {
        override suspend fun emit(value: ApiResult<LoginResponse>) {
            // The cast fails at runtime unless loginResult is a MutableLiveData; setValue needs
            // the main thread, hence withContext.
            withContext(Dispatchers.Main) {
                (viewModel.loginResult as MutableLiveData<ApiResult<LoginResponse>?>).setValue(value)
            }
        }
    }
}
