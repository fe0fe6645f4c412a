/*
 * Reads the source screen and credentials from the arguments once, builds the prompt text in
 * initViews, and creates the prompt only when Enable is tapped. A success writes the biometric
 * flag and the credentials to preferences before moveOn, which picks the next screen from the
 * source screen; Not now goes straight to moveOn.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R
import app.hilt.HiltEnableBiometricsFragment
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import app.ui.binding.EnableBiometricsBinding
import app.ui.util.requestPermissions
import javax.inject.Inject

/**
 * Offers biometric sign-in after a sign-in or an activation (arguments source_screen,
 * num_email_value, password): a successful prompt turns it on and keeps the credentials that the
 * sign-in screen's biometric button sends; either way the user moves on, to the onboarding after an
 * activation, else through the permission sheets to the landing.
 */
class EnableBiometricsFragment : HiltEnableBiometricsFragment<EnableBiometricsBinding>(EnableBiometricsBinding::inflate) {

    @Inject
    lateinit var preferencesManager: AppPreferences

    /**
     * All three default to empty, so a missing argument stores empty credentials on success and
     * routes as a non-activation source.
     */
    private var sourceScreen = ""
    private var numEmailValue = ""
    private var password = ""

    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun initialize() {
        arguments?.let {
            sourceScreen = it.getString("source_screen", "")
            numEmailValue = it.getString("num_email_value", "")
            password = it.getString("password", "")
        }
    }

    override fun initViews() {
        // The negative button text is required: without a device-credential fallback,
        // BiometricPrompt refuses to build a PromptInfo that lacks it.
        promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(getString(R.string.would_you_like_to_turn_on_biometric))
            setSubtitle(getString(R.string.biometric_description))
            setNegativeButtonText(getString(R.string.don_t_allow))
        }.build()
    }

    override fun setupObservers() {
        binding!!.btnEnable.setOnClickListener(this)
        binding!!.btnNotNow.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when {
            v === binding!!.btnEnable -> {
                // Built on the tap: the prompt's callback lives in the activity's biometric view
                // model, which the sign-in screen's prompt clears when that screen goes.
                biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()),
                    object : BiometricPrompt.AuthenticationCallback() {
                        // This also fires for the Don't allow button and for cancellation, so
                        // those show the error text and keep the user here instead of moving on.
                        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                            super.onAuthenticationError(errorCode, errString)
                            SnackbarUtils.showError(requireView(), errString.toString())
                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            super.onAuthenticationSucceeded(result)
                            // The flag is written under the key the preferences expose, then both
                            // credentials, all before leaving the screen.
                            preferencesManager.putBoolean(preferencesManager.biometricEnabledKey, true)
                            preferencesManager.saveNumberEmail(numEmailValue)
                            preferencesManager.savePassword(password)
                            moveOn()
                        }
                    })
                biometricPrompt.authenticate(promptInfo)
            }
            v === binding!!.btnNotNow -> moveOn()
        }
    }

    private fun moveOn() {
        // Only this exact string leads to the onboarding; any other value, including empty, goes
        // through the permission sheets to the landing.
        if (sourceScreen == "ACTIVATE_MEMBERSHIP_SCREEN") {
            findNavController().navigate(R.id.action_enableBiometricsFragment_to_onboardingMainFragment)
        } else {
            // Navigation waits for the permission sheets to finish, since it runs in their
            // callback.
            requestPermissions { findNavController().navigate(R.id.action_global_main_landing_page) }
        }
    }
}
