package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as y_2
import app.auth.model.EmirateIdVerifyResult
import model.LoginResponse
import app.auth.model.OtpVerifyResult
import model.PasswordRule
import app.membership.model.ResponseModel
import app.auth2.AuthRepositoryHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.LocationViewModel
import api.ApiResponse
import api.ApiResult
import auth.viewmodel.coroutines.UaeLoginFlowCollector

/**
 * Each request launches its own coroutine on IO and collects every emission from the repository
 * flow; results are posted to the matching y_2 holder.
 */
class AuthViewModel(
    val authenticationUseCase: AuthRepositoryHolder,
    private val resources: Resources
) : LocationViewModel() {

    private val _emirateIdResult = y_2<ApiResult<EmirateIdVerifyResult>>()
    /**
     * Exposes the same object as the private field, so callers can also post to it.
     */
    val emirateIdResult = _emirateIdResult

    private val _loginResult = y_2<ApiResult<LoginResponse>>()
    val loginResult = _loginResult
    @Suppress("UNCHECKED_CAST")
    val loginResultView = _loginResult as LiveData<Any?>

    private val _registerResult = y_2<ApiResult<Any>>()
    val registerResult = _registerResult

    private val _sendOtpResult = y_2<ApiResult<OtpVerifyResult>>()
    val sendOtpResult = _sendOtpResult

    private val _passwordResetResult = y_2<ApiResult<Any>>()
    val passwordResetResult = _passwordResetResult

    private val _otpResult = y_2<ApiResult<Any>>()
    val otpResult = _otpResult

    private val _passwordResetStatus = y_2<ApiResult<LoginResponse>>()
    val passwordResetStatus = _passwordResetStatus

    /**
     * Nothing in this class ever posts to this holder.
     */
    private val _profiles = y_2<List<PasswordRule>>()
    val profiles = _profiles

    private val _accountsResult = y_2<ApiResult<ApiResponse<ResponseModel>>>()
    val accountsResult = _accountsResult

    fun login(
        params: HashMap<String, String>,
    ) {
        // Concurrent calls are not cancelled or deduplicated; each launch collects independently,
        // and whichever emits last wins.
        viewModelScope.launch(Dispatchers.IO) {
            // Collection stops when the view model's scope is cleared, so late results after that
            // are never posted.
            authenticationUseCase.repo.login(params).collect(LoginCollector(this@AuthViewModel))
        }
    }

    /** Clears the last login result, so a screen that observes it again does not act on it twice. */
    fun reset() {
        _loginResult.value = ApiResult.Loading(false)
    }

    /** UAE PASS sign-in: the code the service handed back is exchanged for a session like a login. */
    suspend fun runSuspend(params: HashMap<String, String>) {
        UaeLoginFlowCollector.collectLogin(this, params)
    }

    fun registerUser(
        accessToken: String,
        params: HashMap<String, String>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.repo.registerUser(accessToken, params).collect(RegisterCollector(this@AuthViewModel))
        }
    }

    fun resetPassword(accessToken: String, params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.repo.resetPassword(accessToken, params).collect(ResetPasswordCollector(this@AuthViewModel))
        }
    }

    fun sendOtp(
        params: HashMap<String, String>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.repo.sendOtp(params).collect(SendOtpCollector(this@AuthViewModel))
        }
    }

    fun verifyEmirateId(
        params: HashMap<String, String>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.repo.verifyEmirateId(params).collect(VerifyEmirateIdCollector(this@AuthViewModel))
        }
    }

    fun verifyOtp(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.repo.verifyOtp(params).collect(VerifyOtpCollector(this@AuthViewModel))
        }
    }

    /**
     * Each collector hops to Main for every emitted value, keeping the holder written only from
     * the main thread in emission order.
     */
    class LoginCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<LoginResponse>> {
        override suspend fun emit(value: ApiResult<LoginResponse>) {
            // withContext suspends the IO collection until the Main post finishes, so the next
            // value is not taken before this one is delivered.
            withContext(Dispatchers.Main) {
                model._loginResult.setValue(value)
            }
        }

    }

    class RegisterCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<Any>> {
        override suspend fun emit(value: ApiResult<Any>) {
            withContext(Dispatchers.Main) {
                model._registerResult.setValue(value)
            }
        }

    }

    class ResetPasswordCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<Any>> {
        override suspend fun emit(value: ApiResult<Any>) {
            withContext(Dispatchers.Main) {
                model._passwordResetResult.setValue(value)
            }
        }

    }

    class SendOtpCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<OtpVerifyResult>> {
        override suspend fun emit(value: ApiResult<OtpVerifyResult>) {
            withContext(Dispatchers.Main) {
                model._sendOtpResult.setValue(value)
            }
        }

    }

    class VerifyEmirateIdCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<EmirateIdVerifyResult>> {
        override suspend fun emit(value: ApiResult<EmirateIdVerifyResult>) {
            withContext(Dispatchers.Main) {
                model._emirateIdResult.setValue(value)
            }
        }

    }

    /**
     * Writes to otpResult, not sendOtpResult; sending and verifying report through separate
     * holders.
     */
    class VerifyOtpCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<Any>> {
        override suspend fun emit(value: ApiResult<Any>) {
            withContext(Dispatchers.Main) {
                model._otpResult.setValue(value)
            }
        }

    }
}
