package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import auth.viewmodel.coroutines.PasswordRulesLoader
import auth.viewmodel.coroutines.SendForgetEmailFlow

/**
 * Each request launches its own coroutine on IO and collects every emission from the repository
 * flow; results are posted to the matching MutableLiveData holder.
 */
class AuthViewModel(
    val authenticationUseCase: AuthRepositoryHolder,
    val resources: Resources
) : LocationViewModel() {

    private val _emirateIdResult = MutableLiveData<ApiResult<EmirateIdVerifyResult>>()
    /**
     * Exposes the same object as the private field, so callers can also post to it.
     */
    val emirateIdResult = _emirateIdResult

    private val _loginResult = MutableLiveData<ApiResult<LoginResponse>>()
    val loginResult = _loginResult
    @Suppress("UNCHECKED_CAST")
    val loginResultView = _loginResult as LiveData<Any?>

    private val _registerResult = MutableLiveData<ApiResult<Any>>()
    val registerResult = _registerResult
    /** What sendOtp posts (SendOtpUpdater): the forgot-password and change-number screens observe it. */
    @Suppress("UNCHECKED_CAST")
    val registerResultView = _registerResult as LiveData<Any?>

    private val _sendOtpResult = MutableLiveData<ApiResult<OtpVerifyResult>>()
    val sendOtpResult = _sendOtpResult
    /** OTP screen: what verifyOtp posts (VerifyOtpUpdater), the forgot-password check. */
    @Suppress("UNCHECKED_CAST")
    val sendOtpResponseForget = _sendOtpResult as LiveData<ApiResult<*>?>
    /** OTP screen: a new code for forgot password (sendOtp). */
    @Suppress("UNCHECKED_CAST")
    val resendOtpResponse = _registerResult as LiveData<ApiResult<*>?>
    /** OTP screen: the activation flow's verify and resend (login). */
    @Suppress("UNCHECKED_CAST")
    val sendOtpResponse = _loginResult as LiveData<ApiResult<*>?>

    private val _passwordResetResult = MutableLiveData<ApiResult<Any>>()
    val passwordResetResult = _passwordResetResult

    private val _otpResult = MutableLiveData<ApiResult<Any>>()
    val otpResult = _otpResult
    /** What resetPassword posts (ResetPasswordUpdater). */
    val otpResultView: LiveData<ApiResult<Any>> = _otpResult

    private val _passwordResetStatus = MutableLiveData<ApiResult<LoginResponse>>()
    val passwordResetStatus = _passwordResetStatus
    /** What registerUser posts (RegisterUserUpdater). */
    val passwordResetStatusView: LiveData<ApiResult<LoginResponse>> = _passwordResetStatus

    /**
     * The password rules checklist; PasswordRulesLoader posts to it.
     */
    private val _profiles = MutableLiveData<List<PasswordRule>>()
    val profiles = _profiles
    val profilesView: LiveData<List<PasswordRule>> = _profiles

    private val _accountsResult = MutableLiveData<ApiResult<ApiResponse<ResponseModel>>>()
    val accountsResult = _accountsResult
    @Suppress("UNCHECKED_CAST")
    val accountsResultView = _accountsResult as LiveData<Any?>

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

    /** Forgot password by e-mail: the backend mails a reset link (SendForgetEmailFlow). */
    fun sendForgetEmail(params: HashMap<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            SendForgetEmailFlow.collectForgetEmail(this@AuthViewModel, params)
        }
    }

    /** The password rules checklist from the raw resources (PasswordRulesLoader). */
    fun launchForPasswordRules() {
        viewModelScope.launch(Dispatchers.IO) {
            PasswordRulesLoader.loadPasswordRules(this@AuthViewModel)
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
            withContext(Dispatchers.Main, RegisterUserUpdater(model, value as ApiResult<LoginResponse>))
        }

    }

    class ResetPasswordCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<Any>> {
        override suspend fun emit(value: ApiResult<Any>) {
            withContext(Dispatchers.Main, ResetPasswordUpdater(model, value))
        }

    }

    class SendOtpCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<OtpVerifyResult>> {
        override suspend fun emit(value: ApiResult<OtpVerifyResult>) {
            withContext(Dispatchers.Main, SendOtpUpdater(model, value))
        }

    }

    class VerifyEmirateIdCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<EmirateIdVerifyResult>> {
        override suspend fun emit(value: ApiResult<EmirateIdVerifyResult>) {
            withContext(Dispatchers.Main, VerifyEmirateIdUpdater(model, value))
        }

    }

    /**
     * Writes to sendOtpResult (VerifyOtpUpdater), not registerResult; sending and verifying report
     * through separate holders.
     */
    class VerifyOtpCollector(private val model: AuthViewModel) : FlowCollector<ApiResult<Any>> {
        override suspend fun emit(value: ApiResult<Any>) {
            withContext(Dispatchers.Main, VerifyOtpUpdater(model, value as ApiResult<OtpVerifyResult>))
        }

    }
}
