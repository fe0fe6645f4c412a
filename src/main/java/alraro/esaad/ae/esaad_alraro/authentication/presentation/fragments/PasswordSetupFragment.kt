/*
 * A password setup screen that serves two flows chosen by the "source_screen" argument:
 * registration ("ACTIVATE_MEMBERSHIP_SCREEN") and password reset ("FORGET_PASSWORD"). Password
 * rules are requested in onCreate, delivered through the view model observer in onSetup, and
 * checked against the password field on every text change. The Next button is enabled only when
 * every rule matches, both fields hold the same text and the license box is ticked. Next builds a
 * request map, runs it through ReCaptchaManager and then calls registerUser or resetPassword. The
 * two result streams observed in onSetup store session data and navigate, or show the error.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import java.util.regex.Pattern
import javax.inject.Inject
import app.common.data.AnalyticsTracker
import api.ApiResult
import app.hilt.HiltPasswordSetupFragment
import app.ui3.ReCaptchaManager
import app.auth3.AuthConfig
import logging.AppLogger
import model.LoginResponse
import model.PasswordRule
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import utils.TextLinkUtils
import app.ui.util.computeBadgeCount
import app.ui.util.createInputFilters
import app.ui.util.parseUri as parseUriSafely
import app.ui.util.playRawResource
import app.ui.util.requestPermissions
import app.ui.ClickDispatcher
import alraro.esaad.ae.esaad_alraro.R
import app.passwordrules.ui.PasswordRulesAdapter
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentPasswordSetupBinding
import app.hilt.PasswordVisibilityListener

/**
 * The binding is created by the Hilt base class from FragmentPasswordSetupBinding::inflate, and
 * every binding!! below throws if it runs while no view exists, so these callbacks must stay tied
 * to the view's lifetime.
 */
class PasswordSetupFragment :
    HiltPasswordSetupFragment<FragmentPasswordSetupBinding>(FragmentPasswordSetupBinding::inflate) {

    /**
     * Injected store used for the captcha flag, the login flag, the token and the success data;
     * reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appSharedStorage: AppPreferences

    private val authViewModel: AuthViewModel by viewModels()
    /**
     * The view model is activity-scoped, so the deep link data and user set here are shared with
     * other fragments of the same activity.
     */
    val sharedViewModelLazy = activityViewModels<SharedViewModel>()
    private val sharedViewModel: SharedViewModel by sharedViewModelLazy

    /**
     * The observer replaces this list and the text watcher mutates each rule's isSatisfied in
     * place. While it is empty, all() returns true, so any non-empty input makes isPasswordValid
     * true.
     */
    private var passwordRules: List<PasswordRule> = emptyList()
    /**
     * Filled from "email_password"; it is sent as "email" only when non-empty and is forwarded to
     * the biometrics screen.
     */
    private var emailPassword = ""
    private var sourceScreen: String = ""
    /**
     * Passed to registerUser and resetPassword; the success branch declares its own local
     * accessToken, which shadows this field.
     */
    private var accessToken: String = ""
    /**
     * Only "NOT_MIGRATED" is checked, and it selects the permission request path instead of
     * navigation after success.
     */
    private var userStatus: String = ""

    private lateinit var mPasswordRulesAdapter: PasswordRulesAdapter
    /**
     * Reflects only the most recent non-empty password text: true only when every rule matched it.
     */
    private var isPasswordValid = false
    val rulesSatisfied get() = isPasswordValid

    /**
     * This player is built on first use in initViews and released in onDestroy. NONE is used
     * because it is only touched on the main thread.
     */
    private val mExoPlayerBuilder by lazy(LazyThreadSafetyMode.NONE) {
        ExoPlayer.Builder(requireContext()).build()
    }

    override fun onSetup() {
        // The safe cast skips the adapter update when the RecyclerView has no PasswordRulesAdapter
        // attached yet; the list is still stored for the text watcher.
        authViewModel.profilesView.observe(viewLifecycleOwner) { passwordrules ->
            passwordRules = passwordrules
            (binding!!.rvPasswordRules.adapter as? PasswordRulesAdapter)?.updateList(passwordRules)

        }

        // Loading toggles the progress dialog. Success stores the login flag, token, user and
        // success data before routing. Failure dismisses the dialog and shows the server message.
        authViewModel.passwordResetStatusView.observe(viewLifecycleOwner) {

            when (it) {
                is ApiResult.Loading -> {
                    if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Success -> {
                    val analyticsTracker = AnalyticsTracker(requireContext())
                    analyticsTracker.loginFailure(it.data as LoginResponse, "emirates_ID")
                    dismissProgressDialog()

                    with(appSharedStorage){
                        saveOnceLogin(true)
                    }
                    val response = it.data as LoginResponse
                    // Falls back to an empty string when tokenData or its token is null, so
                    // saveToken always receives a non-null value.
                    val accessToken = response.tokenData?.token ?: ""
                    with(appSharedStorage){
                        saveToken(accessToken)
                    }
                    // A deep link held by the shared view model is parsed and set as the current
                    // activity intent's data; nothing changes when it is null.
                    val deepLinkData = sharedViewModel.deepLinkData.value
                    deepLinkData?.let {
                        val uri = deepLinkData.parseUriSafely()
                        requireActivity().intent.data = uri
                    }
                    response.user?.let {
                        sharedViewModel.user = it
                        sharedViewModel.setUser(it)
                    }
                    response.successData?.let {successData ->
                        with(appSharedStorage){
                            putObject(successData,successDataKey)
                        }
                    }

                    // "NOT_MIGRATED" leads to a permission request through PasswordSetupObserver.
                    // Otherwise a badge count of 0 opens the biometrics screen, and any other
                    // count opens onboarding.
                    if (userStatus == "NOT_MIGRATED"){
                        requestPermissions(
                            PasswordSetupObserver(this)
                        )
                    }else {
                        if (computeBadgeCount(requireContext()) == 0) {

                            // The biometrics screen receives a fixed source screen plus the email
                            // and the trimmed password text.
                            val bundle = bundleOf("source_screen" to "ACTIVATE_MEMBERSHIP_SCREEN")
                            with(bundle) {
                                putString("num_email_value",emailPassword)
                                putString("password",binding!!.etPassword.text.toString().trim())
                            }

                            findNavController().navigate(
                                R.id.action_passwordSetupFragment_to_enableBiometricsFragment,
                                args = bundle
                            )
                        } else {

                            findNavController().navigate(
                                R.id.action_passwordSetupFragment_to_onboardingMainFragment
                            )
                        }

                    }


                }

                is ApiResult.Failure -> {
                    dismissProgressDialog()
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                }

            }
        }

        // On success this stream always goes to sign-in. On failure both fields lose focus before
        // the error is shown.
        authViewModel.otpResultView.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> {
                    if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Success -> {
                    dismissProgressDialog()

                    findNavController().navigate(
                        R.id.action_passwordSetupFragment_to_signInFragment
                    )
                }

                is ApiResult.Failure -> {
                    with(binding!!) {
                        etPassword.clearFocus()
                        etVerifyPassword.clearFocus()
                    }
                    dismissProgressDialog()
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                }
            }
        }
    }

    /**
     * A missing bundle or missing keys leave all four fields as empty strings. An empty
     * sourceScreen matches neither branch in onClick, so Next then does nothing.
     */
    override fun initialize() {
        arguments?.let {
            emailPassword = it.getString("email_password", "")
            sourceScreen = it.getString("source_screen", "")
            accessToken = it.getString("access_token", "")
            userStatus = it.getString("user_status", "")
        }


    }

    /**
     * The fragment is the listener for three views, but onClick acts only on btnNext and ivBack;
     * clicks on ivLogo fall through.
     */
    override fun setupObservers() {
        binding!!.btnNext.setOnClickListener(this)
        binding!!.ivLogo.setOnClickListener(this)
        binding!!.ivBack.setOnClickListener(this)
    }



    override fun onClick(view: View?) {

        if (view == binding!!.btnNext) {

            val isActivateMembershipScreen = sourceScreen == "ACTIVATE_MEMBERSHIP_SCREEN"
            if (isActivateMembershipScreen) {
                // The map must be mutable because fields are added below, including captcha_token
                // when a token arrives.
                val map = AuthConfig.buildRequestMap()

                if (emailPassword.isNotEmpty()) {
                    map["email"] = emailPassword
                }
                map["password"] = binding!!.etPassword.text.toString()
                map["confirm_password"] = binding!!.etVerifyPassword.text.toString()
                // Checkbox states are sent as the strings "true" or "false".
                map["terms_and_conditions"] = binding!!.cbLicense.isChecked.toString()
                map["enable_email_notifications"] = binding!!.cbOffer.isChecked.toString()
                // invisible defaults to true when successData or its configs are missing. onSkip
                // sends the map without a token, onToken adds captcha_token first, and onError
                // dismisses the dialog that onStart showed.
                ReCaptchaManager(
                    context = requireContext(),
                    scope = lifecycleScope,
                    invisible = appSharedStorage.successData?.configs?.isCaptchaVerification ?: true,
                    onStart = { showProgressDialog() },
                    onSkip = { authViewModel.registerUser(accessToken, map) },
                    onError = {
                        dismissProgressDialog()
                        AppLogger.d("Captcha_Error", "onError: $it")
                        SnackbarUtils.showError(
                            requireView(),
                            requireContext().getString(R.string.something_went_wrong)
                        )
                    },
                    onToken = {
                        map["captcha_token"] = it
                        AppLogger.d("CAPTCHA_TOKEN", it)
                        authViewModel.registerUser(accessToken, map)
                    }
                ).generateToken()

            }
            else if (sourceScreen == "FORGET_PASSWORD") {
                // The reset request carries only the two password fields, with no email or
                // checkbox values.
                val map = AuthConfig.buildRequestMap()
                map["password"] = binding!!.etPassword.text.toString()
                map["confirm_password"] = binding!!.etVerifyPassword.text.toString()
                ReCaptchaManager(
                    context = requireContext(),
                    scope = lifecycleScope,
                    invisible = appSharedStorage.successData?.configs?.isCaptchaVerification ?: true,
                    onStart = { showProgressDialog() },
                    onSkip = { authViewModel.resetPassword(accessToken, map) },
                    onError = {
                        dismissProgressDialog()
                        AppLogger.d("Captcha_Error", "onError: $it")
                        SnackbarUtils.showError(
                            requireView(),
                            requireContext().getString(R.string.something_went_wrong)
                        )
                    },
                    onToken = {
                        map["captcha_token"] = it
                        AppLogger.d("CAPTCHA_TOKEN", it)
                        authViewModel.resetPassword(accessToken, map)
                    }
                ).generateToken()

            }
        }
        else if (view == binding!!.ivBack) {
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance rather than once per view, so recreating the view does
        // not request the rules again.
        authViewModel.launchForPasswordRules()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy, not onDestroyView. Because the player is lazy, this access builds a
        // player just to release it if initViews never ran.
        mExoPlayerBuilder.release()
    }

    override fun initViews() {
        // This first access to the lazy property builds the player.
        binding!!.ilExoPlayer.exoPlayer.playRawResource(
            mExoPlayerBuilder,
            R.raw.background_video
        )

        // Kept in a field because the password text watcher calls updateList on it directly.
        mPasswordRulesAdapter = PasswordRulesAdapter(requireContext())
        binding!!.rvPasswordRules.adapter = mPasswordRulesAdapter

        val tAndCSpans = arrayListOf(
            Pair(getString(R.string.term_of_use), ClickDispatcher(this, 8)))

        TextLinkUtils.setClickableSpans(
            binding!!.tvLicenseAgreement,
            tAndCSpans,
            R.color.color_white_ffffff, isUnderlineTextRequired = true
        )
        // The license and offer rows are hidden for reset. updateSubmitButton ticks the hidden
        // license box, so it never blocks the button.
        if (sourceScreen == "FORGET_PASSWORD") {

            binding!!.tvSetupPassword.text = requireContext().getString(R.string.create_new_password)
            binding!!.cbLicense.visibility = View.GONE
            binding!!.tvLicenseAgreement.visibility = View.GONE
            binding!!.cbOffer.visibility = View.GONE
            binding!!.tvOffers.visibility = View.GONE

        }

        // Leaving the password field re-evaluates the button without re-running the rules.
        binding!!.etPassword.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) updateSubmitButton()
        }

        binding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not used
            }

            // Pattern.matches needs the whole input to match. Example: with rules a and b where
            // the input matches only a, a is marked satisfied, b is not, all() is false and the
            // button is disabled. A null pattern becomes "", which matches only empty input, so
            // that rule is never satisfied here. Clearing the field skips the block and keeps the
            // previous rule states.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val input = it.toString()
                    if (input.isNotEmpty()) {
                        for (rule in passwordRules) {
                            val pattern = rule.pattern ?: ""
                            isPasswordValid = Pattern.matches(pattern, input)
                            rule.isSatisfied = isPasswordValid
                        }
                        // Check if all rules are satisfied
                        isPasswordValid = passwordRules.all { rule -> rule.isSatisfied }
                        // Notify an adapter that data has changed
                        mPasswordRulesAdapter.updateList(passwordRules)
                        updateSubmitButton()

                    }
                }
            }
        })

        binding!!.etVerifyPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not used
            }

            // Only the mismatch label's visibility depends on the comparison; the background is
            // set the same in both branches.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val input = it.toString()
                    val inputBackground = ContextCompat.getDrawable(this@PasswordSetupFragment.requireContext(),R.drawable.selector_bg_solid_cta_edittext_bg_color)
                    if (input.equals(binding!!.etPassword.text.toString().trim())) {
                        binding!!.tvPasswordNotMatched.visibility = View.GONE
                        binding!!.etVerifyPassword.background = inputBackground
                    } else {
                        binding!!.etVerifyPassword.background = inputBackground
                        binding!!.tvPasswordNotMatched.visibility = View.VISIBLE
                    }
                    // Rechecks the button on every change to the confirmation, since equality with
                    // the password is part of its condition.
                    updateSubmitButton()
                }
            }
        })

        binding!!.etVerifyPassword.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val labelColor = if (hasFocus) {
                ContextCompat.getColor(this@PasswordSetupFragment.requireContext(), R.color.color_white_ffffff) // Set label's color when focused
            } else {
                ContextCompat.getColor(this@PasswordSetupFragment.requireContext(), R.color.color_white_ffffff) // Reset label's color when unfocused
            }
            binding!!.tvPasswordNotMatched.setTextColor(labelColor)
        }
        binding!!.cbLicense.setOnCheckedChangeListener(PasswordVisibilityListener(this, 0))
        // Checked shows plain text; unchecked masks the password again.
        binding!!.showHidePassword.setOnCheckedChangeListener { _, isChecked ->
            binding!!.etPassword.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        binding!!.showHideVerifyPassword.setOnCheckedChangeListener(PasswordVisibilityListener(this, 1))
        // Both fields get filters built from the same character set, so the confirmation can hold
        // whatever the password can.
        binding!!.etPassword.filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.")
        binding!!.etVerifyPassword.filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.")


    }

    /** The submit button's check under the name the license box's listener (app/hilt/PasswordVisibilityListener) calls. */
    fun refreshPasswordRules() = updateSubmitButton()

    /**
     * Called from both text watchers, the password focus listener and refreshPasswordRules, so the
     * button state follows every input change.
     */
    private fun updateSubmitButton() {
        // Enable/disable the submit button based on checkbox selection
        if (sourceScreen == "FORGET_PASSWORD")
            binding!!.cbLicense.isChecked = true
        // Example: with all rules satisfied, "Abc12345" in both fields and the box ticked, the
        // button is enabled. A single differing character, including a trailing space, disables
        // it, because this comparison uses untrimmed text.
        binding!!.btnNext.isEnabled =
            isPasswordValid && binding!!.etPassword.text?.toString() == binding!!.etVerifyPassword.text.toString() && binding!!.cbLicense.isChecked
    }

}
