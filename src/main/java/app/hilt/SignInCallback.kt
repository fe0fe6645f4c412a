/*
 * Receives the outcome of an authorization attempt for the sign-in fragment. An error becomes a
 * snackbar. A result without an error starts a request carrying the code and redirect URI on the
 * auth view model, on an IO coroutine.
 */
package app.hilt

import androidx.lifecycle.viewModelScope
import app.auth3.AuthConfig
import app.auth3.EnvironmentConfig
import app.snackbar.SnackbarUtils
import callback.AuthCallback
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInCallback(val fragment: SignInFragment) : AuthCallback {
    override fun onAuthResult(code: String?, error: String?) { when {
        // An error wins even if a code was also returned. The four listed values show the
        // cancelled message, and any other error shows the generic failure. requireView throws if
        // the fragment has no view.
        error != null -> when (error) {
            "access_denied",
            "cancelledOnApp",
            "invalid_request",
            "login_required" -> SnackbarUtils.showError(view = fragment.requireView(), message = fragment.getString(R.string.user_cancelled_login))
            else -> SnackbarUtils.showError(view = fragment.requireView(), message = fragment.getString(R.string.authentication_failed)) }
        else -> {
            // Set only on the success path, before the request starts.
            fragment.isSignInPending = true
            val request = AuthConfig.buildRequestMap().apply {
                put("redirect_uri", EnvironmentConfig.redirectUri)
                // A null code is sent as an empty string rather than stopping the request.
                put("code", code ?: "") }
            val model = fragment.authViewModel
            // The coroutine lives in viewModelScope, so it is cancelled with the view model, not
            // with the fragment.
            model.viewModelScope.launch(Dispatchers.IO) { model.runSuspend(request) }    } } }
}
