/*
 * Drives a preferences screen with email and push notification switches, a country-of-residence
 * picker, a language switch and a biometric unlock switch. The activity-scoped view model's
 * userData feeds the observer in onSetup, which stores the user, rebinds both notification
 * switches, and sends each later toggle back through communication. Row clicks all arrive in
 * onClick and are told apart by view identity; the location and language rows open bottom sheets
 * whose callbacks write to AppPreferences. initViews restores stored location, language and
 * biometric state, then builds the BiometricPrompt that the biometric switch later launches.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import app.common.data.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import api.ApiResult
import databinding.FragmentPreferencesBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.di.fragments.PreferencesHiltFragment
import java.util.concurrent.Executor
import javax.inject.Inject
import app.ui.util.navigateBack
import app.prefs.AppPreferences
import app.verifyidentity.CountryPickerSheet
import app.verifyidentity.UserConsentSheet
import app.snackbar.SnackbarUtils
import tracking.setUserProperty
import app.ui.util.computeBadgeCount as checkBiometricStatus
import app.ui.util.loadFlag
import app.ui.util.restartApp

class PreferencesFragment : PreferencesHiltFragment<FragmentPreferencesBinding>(FragmentPreferencesBinding::inflate) {
    val sharedViewModel: SharedViewModel by activityViewModels()
    override fun onSetup() {
        // Loading results show or hide the progress dialog, Failure shows the error message in a
        // snackbar, and Success stores the user and rebinds both switches.
        sharedViewModel.userData.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading ->  if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> SnackbarUtils.showError(requireView(), it.errorMessage)
                is ApiResult.Success -> {
                    sharedViewModel.user = it.data
                    // The listener is cleared before isChecked is set, so loading the server value
                    // does not fire a request that sends it straight back; a null user or null
                    // flag gives an unchecked switch because of the == true test.
                    binding!!.swtEmail.setOnCheckedChangeListener(null)
                    binding!!.swtEmail.isChecked = sharedViewModel.user?.enableEmailNotification == true
                    // Switching on or off sends the new setting.
                    binding!!.swtEmail.setOnCheckedChangeListener {_, isChecked ->
                        showProgressDialog()
                        // Within this observer, only a Loading result with isLoading false
                        // dismisses the dialog shown here.
                        sharedViewModel.communication(NotificationPreference(ENABLE_EMAIL_NOTIFICATIONS, isChecked))
                    }
                    // Same pattern as the email switch: detach the listener, restore state, then
                    // reattach it.
                    binding!!.swtNotification.setOnCheckedChangeListener(null)
                    binding!!.swtNotification.isChecked = sharedViewModel.user?.enablePushNotification == true
                    binding!!.swtNotification.setOnCheckedChangeListener { _, isChecked ->
                        showProgressDialog()
                        sharedViewModel.communication(NotificationPreference(ENABLE_PUSH_NOTIFICATION, isChecked))
                    }
                }
            }
        }
    }
    override fun initialize() {}
    /**
     * Registers this fragment as click listener of the back button and the preference rows.
     */
    override fun setupObservers() {
        // onClick matches these views by identity, so a view registered here also needs a branch
        // there, or its clicks do nothing.
        binding!!.topBar.ivBack.setOnClickListener(this@PreferencesFragment)
        binding!!.tvPreferredTitle.setOnClickListener(this@PreferencesFragment)
        binding!!.tvPreferredLocation.setOnClickListener(this@PreferencesFragment)
        binding!!.tvLanguage.setOnClickListener(this@PreferencesFragment)
        binding!!.tvLanguageTitle.setOnClickListener(this@PreferencesFragment)
    }

    /**
     * These three are assigned in initViews; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var executor: Executor
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Both fields have the same type; the location code uses mAppSharedStorage, while the language
     * and biometric code uses appSharedStorage.
     */
    @Inject lateinit var mAppSharedStorage: AppPreferences
    @Inject lateinit var appSharedStorage: AppPreferences

    /**
     * Handles clicks on various views within the fragment.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        // A fresh Bundle is built on each click and handed to the opened sheet as its arguments.
        val b = Bundle()
        when (view) {
            binding!!.topBar.ivBack -> navigateBack()
            binding!!.tvPreferredTitle, binding!!.tvPreferredLocation -> {
                b.putString("title", getString(R.string.country_of_residence))
                // When a country is picked, the label and flag update and its code is saved under
                // preferredLocationKey; a null code is stored as an empty string.
                CountryPickerSheet(
                    onCountryClick = { preference ->
                        binding!!.tvPreferredLocation.text = preference.name
                        binding!!.ivFlag.loadFlag(preference.countryCode.orEmpty())
                        mAppSharedStorage.edit(mAppSharedStorage.preferredLocationKey) { putString(it, preference.countryCode.orEmpty()) }
                    }
                ).apply {
                    arguments = b
                }.show(childFragmentManager, "javaClass")
            }
            binding!!.tvLanguageTitle, binding!!.tvLanguage -> {
                b.putString("title", requireContext().getString(R.string.language))
                // The sheet always offers the language not currently stored: "en" offers Arabic,
                // and any other value, including none, offers English.
                val language = if (appSharedStorage.language == "en") getString(R.string.arabic) else getString(R.string.english)
                b.putString("description", requireContext().getString(R.string.language_description, language))
                b.putString("positive_button_text",requireContext().getString(R.string.res_switch_to, language))
                b.putString("NEGATIVE_button_text",requireContext().getString(R.string.dismiss))
                // The callback gets true for the positive choice; false leaves everything
                // unchanged.
                UserConsentSheet {
                    if (it) {
                        // Toggles the stored code: "en" becomes "ar", and anything else becomes
                        // "en". The value is saved and reported as an analytics user property
                        // before the restart, so it is already stored when the app starts again.
                        val language = if (appSharedStorage.language == "en") "ar" else "en"
                        appSharedStorage.edit(appSharedStorage.languageKey) { putString(it, language) }
                        setUserProperty(AnalyticsTracker(requireContext()), language, "user_app_language")
                        restartApp(requireContext())
                    }
                }.apply {
                    arguments = b
                }.show(childFragmentManager, "javaClass")
            }
        }
    }

    /**
     * Called when the fragment is created.
     *
     * @param savedInstanceState A bundle containing the saved instance state of the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Sets up the top bar, the preferred location, the language and the biometric settings.
     */
    override fun initViews() {
        binding!!.topBar.apply {
            tvTitle.text = getString(R.string.preference)
            ivLocation.isVisible = false
            ivSearch.isVisible = false
            ivMenu.isVisible = false
            ivBack.isVisible = true
        }
        // Only a stored session token makes the account-bound group visible.
        binding!!.groupData.isVisible = appSharedStorage.hasSessionToken()
        // The stored preferred code is looked up among successData's countries. If there is a
        // match, its name and flag are shown. Otherwise the label falls back to the user's
        // countryOfResidence, and the flag is searched for a country whose code equals that value,
        // else loadFlag gets an empty string.
        mAppSharedStorage.successData?.countryOfResidence?.find { it.countryCode == mAppSharedStorage.getString(mAppSharedStorage.preferredLocationKey) }?.let {
            binding!!.tvPreferredLocation.text = it.name
            binding!!.ivFlag.loadFlag(it.countryCode.orEmpty())
        } ?: run {
            binding!!.tvPreferredLocation.text = sharedViewModel.user?.countryOfResidence
            binding!!.ivFlag.loadFlag(mAppSharedStorage.successData?.countryOfResidence?.find { it.countryCode == sharedViewModel.user?.countryOfResidence }?.countryCode.orEmpty())
        }
        binding!!.tvLanguage.text = if (appSharedStorage.language == "en") getString(R.string.english) else getString(R.string.arabic)
        // A result of 0 is treated as biometrics being usable; the label and switch show only with
        // that and a session token.
        val canAuthenticate = checkBiometricStatus(requireContext())
        binding!!.tvBiometric.isVisible = canAuthenticate == 0 && appSharedStorage.hasSessionToken()
        binding!!.swtBiometric.isVisible = canAuthenticate == 0 && appSharedStorage.hasSessionToken()
        // The saved state is restored before the listener is attached, so restoring an enabled
        // flag does not start authentication.
        binding!!.swtBiometric.isChecked = appSharedStorage.getBoolean(appSharedStorage.biometricEnabledKey, false)
        // Turning the switch on only launches the prompt, and the flag becomes true only in
        // onAuthenticationSucceeded. Turning it off clears the flag at once.
        binding!!.swtBiometric.setOnCheckedChangeListener { _,b ->
            if (b) {
                biometricPrompt.authenticate(promptInfo)
            }
            else appSharedStorage.edit(appSharedStorage.biometricEnabledKey) { putBoolean(it, false) }
        }
        executor = ContextCompat.getMainExecutor(requireContext())
        // The main-thread executor makes the callbacks run where they can update views and show
        // snackbars.
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    SnackbarUtils.showError(binding!!.root,
                        when (errorCode) {
                            BiometricPrompt.ERROR_LOCKOUT -> getString(R.string.too_many_attempts_try_again)
                            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> getString(R.string.don_t_allow)
                            BiometricPrompt.ERROR_USER_CANCELED -> getString(R.string.fingerprint_canceled_by_user)
                            BiometricPrompt.ERROR_NO_BIOMETRICS -> getString(R.string.havenot_setup_face_unlock)
                            else -> getString(R.string.biometric_failed_try_again_later)
                        })
                    // Any error turns the switch off. Because the listener is attached, its off
                    // branch then stores false.
                    binding!!.swtBiometric.isChecked = false
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    appSharedStorage.edit(appSharedStorage.biometricEnabledKey) { putBoolean(it, true) }
                }

                // A single rejected attempt only shows a message; the switch stays on and nothing
                // is saved.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    SnackbarUtils.showError(binding!!.root, getString(R.string.biometric_failed))
                }
            })
        // The negative button text set here is the text that turns into ERROR_NEGATIVE_BUTTON when
        // pressed.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.would_you_like_to_turn_on_biometric))
            .setSubtitle(getString(R.string.biometric_description))
            .setDescription(requireContext().getString(R.string.scan_your_fingerprint))
            .setNegativeButtonText(getString(R.string.don_t_allow))
            .build()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
