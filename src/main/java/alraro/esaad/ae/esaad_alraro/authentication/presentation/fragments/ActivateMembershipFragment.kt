/*
 * Drives activation from two inputs. The verify button builds a request map, runs it through the
 * ReCaptchaManager and asks the view model to verify the Emirates ID. The UAE PASS button starts
 * the external sign-in, whose result arrives on loginResult. Both results are observed against the
 * view's lifecycle, and a successful sign-in stores the session before the permission sheets run.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import api.ApiResult
import app.auth3.AuthConfig
import app.di.EnvironmentConfig
import app.hilt.ActivationCallback
import app.hilt.HiltActivateMembershipFragment
import app.observers.UiStateObserver
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import app.ui.binding.ActivateMembershipBinding
import app.ui.util.requestPermissions
import app.ui.util.stripDashes
import app.ui3.ReCaptchaManager
import launcher.AuthLauncher
import model.LoginResponse
import javax.inject.Inject

/**
 * Membership activation: the Emirates ID is checked by the backend, which sends an OTP to the
 * member (UiStateObserver kind 1 then opens the OTP screen), or the member signs in with UAE PASS
 * (ActivationCallback) and, after the permission sheets, lands (MembershipActivatedHandler).
 */
class ActivateMembershipFragment : HiltActivateMembershipFragment<ActivateMembershipBinding>(ActivateMembershipBinding::inflate) {

    val authViewModel: AuthViewModel by viewModels()

    @Inject
    lateinit var preferencesManager: AppPreferences

    fun viewModel() = authViewModel

    override fun initialize() {}

    override fun initViews() {}

    override fun onSetup() {
        // Bound to the view lifecycle, so observers detach when the view is destroyed and
        // re-attach to a new view without duplicates.
        authViewModel.emirateIdResult.observe(viewLifecycleOwner, UiStateObserver(this, 1))
        authViewModel.loginResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> SnackbarUtils.showError(requireView(), result.errorMessage)
                is ApiResult.Success<*> -> {
                    // The cast assumes the success data is a LoginResponse; a success without a
                    // token does nothing and leaves the user on this screen.
                    val token = (result.data as LoginResponse).tokenData?.token
                    if (token != null) {
                        // Both values are written before the permission request, so the handler
                        // that runs after the sheets finds them saved.
                        preferencesManager.saveOnceLogin(true)
                        preferencesManager.saveToken(token)
                        requestPermissions(MembershipActivatedHandler(this))
                    }
                }
            }
        }
    }

    override fun setupObservers() {
        // binding is non-null only while the view exists, so these listeners must be set after the
        // view is created.
        binding!!.btnVerify.setOnClickListener(this)
        binding!!.containerUaePass.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when {
            v === binding!!.btnVerify -> {
                val emirateId = binding!!.etEmirateId.text.toString().stripDashes()
                // The check runs on the text after stripDashes, and an empty value stops before
                // any network call.
                if (emirateId.isEmpty()) {
                    binding!!.errorText.visibility = View.VISIBLE
                    binding!!.errorText.text = getString(R.string.txt_enter_emirates_id)
                    return
                }
                binding!!.errorText.visibility = View.GONE
                val map = AuthConfig.buildRequestMap()
                map["emirates_id"] = emirateId
                // The map starts from AuthConfig's shared fields and then gets the id and the
                // REGISTRATION OTP type; captcha_token is added only when a token comes back.
                map["otp_type"] = "REGISTRATION"
                ReCaptchaManager(
                    context = requireContext(),
                    scope = lifecycleScope,
                    invisible = preferencesManager.getSuccessData()?.configs?.isCaptchaVerification ?: true,
                    onStart = { showProgressDialog() },
                    onSkip = { authViewModel.verifyEmirateId(map) },
                    onError = {
                        dismissProgressDialog()
                        if (EnvironmentConfig.isEnabled) Log.d("Captcha_Error", "onError: $it")
                        SnackbarUtils.showError(requireView(), getString(R.string.something_went_wrong))
                    },
                    onToken = { token: String ->
                        map["captcha_token"] = token
                        authViewModel.verifyEmirateId(map)
                    }
                ).generateToken()
            }

            v === binding!!.containerUaePass -> {
                AuthLauncher.launch(requireActivity(), AuthConfig.buildAuthRequest(requireContext()), ActivationCallback(this))
            }
        }
    }
}
