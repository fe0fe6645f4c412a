/*
 * Handles the result of an external authorization step on the membership activation screen. With
 * an error, the four listed codes show the user-cancelled snackbar and any other code shows the
 * generic failure text. Without an error, the code and configured redirect URI are added to the
 * base request map, and the login collector runs on the view model's scope with the IO dispatcher.
 */
package app.hilt

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ActivateMembershipFragment
import app.auth3.AuthConfig
import app.auth3.EnvironmentConfig
import auth.viewmodel.coroutines.UaeLoginFlowCollector
import app.snackbar.SnackbarUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivationCallback(
    private val mFrag: ActivateMembershipFragment
) : callback.AuthCallback {

    override fun onAuthResult(code: String?, error: String?) {
        if (error != null) {
            when (error) {
                "access_denied",
                "cancelledOnApp",
                "invalid_request",
                "login_required" -> {
                    SnackbarUtils.showError(
                        mFrag.requireView(),
                        mFrag.getString(R.string.user_cancelled_login)
                    )
                }
                else -> {
                    SnackbarUtils.showError(
                        mFrag.requireView(),
                        mFrag.getString(R.string.authentication_failed)
                    )
                }
            }
        } else {
            val authData = AuthConfig.buildRequestMap().apply {
                this["redirect_uri"] = EnvironmentConfig.redirectUri
                // With both error and code null, the request still goes out with an empty code.
                this["code"] = code ?: ""
            }

            val vm = mFrag.authViewModel
            vm.viewModelScope.launch(Dispatchers.IO) {
                UaeLoginFlowCollector.collectLogin(vm, authData)
            }
        }
    }
}
