/*
 * Runs a two-step e-mail check. Submit validates the address and launches SendVerifyEmailFlow on
 * the view model's scope; a success on accountsResult opens the code dialog; Verify there launches
 * VerifyEmailFlow with the access token from the arguments. Results reach the screen only through
 * the two observed LiveData.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import api.ApiResult
import app.auth3.AuthConfig
import app.hilt.HiltEnterEmailFragment
import app.observers.UiStateObserver
import app.snackbar.SnackbarUtils
import app.ui.binding.InputBinding
import app.ui.util.isValidEmail
import auth.viewmodel.coroutines.SendVerifyEmailFlow
import auth.viewmodel.coroutines.VerifyEmailFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * After the OTP of an activation: the member gives an e-mail address, the backend sends a code
 * to it (SendVerifyEmailFlow), the member types the code and the address is verified for the
 * session of the OTP's access token (VerifyEmailFlow); UiStateObserver kind 2 then opens the
 * password setup.
 */
class EnterEmailFragment : HiltEnterEmailFragment<InputBinding>(InputBinding::inflate) {

    val authViewModel: AuthViewModel by viewModels()

    /**
     * Empty when the argument is missing, and passed as is to VerifyEmailFlow.
     */
    var accessToken: String = ""

    override fun initialize() {
        accessToken = arguments?.getString("access_token", "") ?: ""
    }

    override fun initViews() {
        binding!!.input.hint = getString(R.string.placeholder_email_address)
    }

    override fun onSetup() {
        // Any success opens the code dialog; Loading drives the progress dialog and Failure shows
        // the backend's message.
        authViewModel.accountsResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> SnackbarUtils.showError(requireView(), result.errorMessage)
                is ApiResult.Success<*> -> showCodeDialog()
            }
        }
        authViewModel.passwordResetResult.observe(viewLifecycleOwner, UiStateObserver(this, 2))
    }

    override fun setupObservers() {
        binding!!.submitButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v === binding!!.submitButton) {
            val email = binding!!.input.text.toString().trim()
            when {
                // Empty and malformed addresses are rejected locally, each with its own message,
                // before any request.
                email.isEmpty() -> SnackbarUtils.showError(requireView(), getString(R.string.txt_email_required))
                !email.isValidEmail() -> SnackbarUtils.showError(requireView(), getString(R.string.txt_enter_valid_email))
                else -> {
                    val map = AuthConfig.buildRequestMap()
                    // Lowercasing makes differently cased addresses send alike; the verify step
                    // lowercases the same way, so both requests match.
                    map["email"] = email.lowercase()
                    // Launched on the view model's scope with IO, so the request outlives the view
                    // and ends only when the view model is cleared.
                    authViewModel.viewModelScope.launch(Dispatchers.IO) {
                        SendVerifyEmailFlow.collectVerifyEmail(authViewModel, map)
                    }
                }
            }
        }
    }

    /** The code sent to the address is typed here; an empty code is not sent. */
    private fun showCodeDialog() {
        // A plain EditText built in code serves as the dialog's input.
        val codeInput = EditText(requireContext()).apply { hint = getString(R.string.verification_code) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.verification_code)
            .setView(codeInput)
            .setPositiveButton(R.string.verify) { _, _ ->
                val code = codeInput.text.toString().trim()
                // The positive button closes the dialog even on an empty code, so the member must
                // submit the address again to get a new dialog.
                if (code.isEmpty()) {
                    SnackbarUtils.showError(requireView(), getString(R.string.txt_code_required))
                } else {
                    val map = AuthConfig.buildRequestMap()
                    // The address is read from the field again at this moment, not kept from the
                    // send step.
                    map["email"] = binding!!.input.text.toString().trim().lowercase()
                    map["code"] = code
                    authViewModel.viewModelScope.launch(Dispatchers.IO) {
                        VerifyEmailFlow.collectVerifyEmail(authViewModel, accessToken, map)
                    }
                }
            }
            .show()
    }
}
