/*
 * Runs a sign-in screen where the user gives an e-mail or a mobile number plus a password, signs
 * in with stored credentials after a biometric check, or starts an external auth flow. Text
 * watchers on the identifier and password fields keep the emailValid/mobileValid flags current and
 * enable the submit button. The isEmailMode flag picks the field layout and which check applies.
 * The button path and the biometric-success path both build a request map, pass it through
 * ReCaptchaManager and then call authViewModel.login, whose result is observed from onSetup. A
 * country chosen on the picker screen comes back as a fragment result and switches the form to
 * mobile mode.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import app.auth3.AuthConfig
import app.di.EnvironmentConfig
import app.ui.binding.DetailFormBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.hilt.HiltSignInFragment
import app.account.model.CountryPickerData
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import app.ui.util.computeBadgeCount
import app.ui.util.createInputFilters
import app.ui.util.isValidEmail
import app.ui.util.isValidPhoneNumber
import app.ui.util.loadDrawableResource
import app.ui.util.playRawResource
import app.ui.util.setMargins
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import app.ui3.ReCaptchaManager
import inputs.EditTextUtils
import app.observers.FragmentStateObserver
import app.ui.util.observeLiveData
import app.hilt.SignInCallback
import launcher.AuthLauncher
import model.LoginResponse
import ui.gesture.ActionTouchListener
import app.ui.listeners.SwitchingTouchListener
import ui.listeners.CheckedChangeListener
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * The fragment itself is the click listener for its views, and initViews must run before the
 * biometric icon can be used, because that is where the biometric prompt and its info are
 * assigned.
 */
class SignInFragment : HiltSignInFragment<DetailFormBinding>(DetailFormBinding::inflate) {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Scoped to this fragment, so it is recreated along with the fragment; its login result is
     * observed in onSetup.
     */
    val authViewModel: AuthViewModel by viewModels()
    /**
     * Scoped to the activity, so it is shared with other fragments hosted by the same activity.
     */
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Supplies the default country and looks up countries by code for the picker result.
     */
    private val commonViewModel: CommonViewModel by viewModels()

    @Inject
    lateinit var appSharedStorage: AppPreferences

    /**
     * Set to the default country in initViews and replaced by the picker result; its dialCode
     * prefixes mobile numbers at submit.
     */
    private var selectedCountry: CountryPickerData? = null
    /**
     * At most one of emailValid and mobileValid is true; the identifier watcher sets both, and
     * emailValid also decides whether the identifier is sent under "email" or "mobile_no".
     */
    private var emailValid = false
    private var mobileValid = false
    /**
     * Set to true only when biometric authentication succeeds.
     */
    private var biometricAuthenticated = false
    var isSignInPending = false
    /**
     * Starts true, so the first initViews shows the e-mail layout; because this is a fragment
     * field it survives view recreation, and the same mode is restored.
     */
    var isEmailMode = true
    /**
     * savedEmail and savedMobile hold the last valid value typed in each mode, so the shared field
     * can show the right text again after a mode switch; invalid partial input is not kept.
     */
    private var savedEmail: String? = null
    private var savedMobile: String? = null

    /**
     * Built on first access through requireContext, so it must only be touched while the fragment
     * is attached; it is released in onDestroy.
     */
    private val mExoPlayerBuilder by lazy(LazyThreadSafetyMode.NONE) {
        ExoPlayer
            .Builder(requireContext())
            .build()
    }

    /**
     * The button is enabled only if one identifier flag is set and the trimmed password has at
     * least 8 characters; e.g. "abc1234 " trims to 7 characters and keeps the button disabled.
     */
    private fun updateSubmitState() {
        val hasValidIdentifier = emailValid || mobileValid
        val passwordLooksValid = binding!!.etPassword.text.toString().trim().let {
            it.isNotEmpty() && it.length >= 8
        }
        binding!!.button.isEnabled = hasValidIdentifier && passwordLooksValid
    }

    lateinit var mainExecutor: Executor
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onSetup() {

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed and starts
        // again with the next view.
        authViewModel.loginResultView.observeLiveData(viewLifecycleOwner,FragmentStateObserver(this, 3))

    }

    override fun initialize()
    {

    }
    override fun setupObservers()
    {

        // Each of these views reports to onClick, which tells them apart by reference identity.
        binding!!.llPhonePicker.setOnClickListener(this)
        binding!!.button.setOnClickListener(this)
        binding!!.labelFirst.setOnClickListener(this)
        binding!!.checkBox.setOnClickListener(this)
        binding!!.labelSixth.setOnClickListener(this)
        binding!!.containerFirst.setOnClickListener(this)
        binding!!.ivCtaBiometric.setOnClickListener(this)
        binding!!.labelSecond.setOnClickListener(this)
    }


    override fun onClick(v: View)
    {
        when
        {
            v === binding!!.llPhonePicker ->
            {
                // The current country code goes to the picker; its answer comes back through the
                // "country_picker_screen" result listener registered in onCreate.
                findNavController().navigate(
                    R.id.action_signInFragment_to_countryPickerScreen,
                    bundleOf("country_code" to selectedCountry?.code),
                    null
                )
            }

            v === binding!!.button ->
            {

                val rawSignInID = if (isEmailMode) {
                    val text = EditTextUtils.getText(binding!!.etEmailMobile)
                    text?.lowercase() ?: ""
                } else {
                    // Mobile numbers are sent with the dial code and without a leading zero
                    selectedCountry?.dialCode + binding!!.etEmailMobile.text.toString().trim().removePrefix("0")
                }

                val rawPassword = EditTextUtils.getText(binding!!.etPassword)

                // Nothing is sent unless both values are non-empty, even though the button is
                // normally disabled in that case.
                if (rawSignInID.isNotEmpty() && rawPassword.isNotEmpty()) {

                    val map= AuthConfig.buildRequestMap()

                    // The key follows emailValid rather than isEmailMode; in the normal flow they
                    // agree, because the watcher clears the flag that does not belong to the
                    // current mode.
                    if (emailValid) {
                        map["email"] = rawSignInID
                    } else {
                        map["mobile_no"] = rawSignInID
                    }
                    map["password"] = rawPassword

                    // The invisible flag comes from the stored config and is true when no config
                    // is stored. onSkip logs in with no token, onToken adds captcha_token first,
                    // and onError hides the progress dialog and shows a generic error.
                    ReCaptchaManager(
                        context = requireContext(),
                        scope = lifecycleScope,
                        invisible = appSharedStorage.getSuccessData()?.configs?.isCaptchaVerification?:true,
                        onStart =
                        {
                            showProgressDialog()
                        },
                        onSkip =
                        {
                            authViewModel.login(map)
                        },
                        onError =
                        {
                            dismissProgressDialog()
                            if(EnvironmentConfig.isEnabled) Log.d("Captcha_Error", "onError: $it")
                            SnackbarUtils.showError(requireView(), requireContext().getString(R.string.something_went_wrong))
                        },
                        onToken =
                        {
                            token: String ->
                            map["captcha_token"] = token
                            if(EnvironmentConfig.isEnabled) Log.d("CAPTCHA_TOKEN", token)

                            authViewModel.login(map)

                        }
                    ).generateToken()

                }
            }

            v === binding!!.labelFirst ->
            {
                findNavController().navigate(R.id.action_signInFragment_to_activateMembershipFragment, null, null)
            }

            v === binding!!.labelSixth ->
            {
                findNavController().navigate(R.id.action_signInFragment_to_forgetPasswordFragment, null, null)
            }

            v === binding!!.containerFirst ->
            {
                // SignInCallback wraps this fragment and receives the result of the external auth
                // flow.
                AuthLauncher.launch(requireActivity(), AuthConfig.buildAuthRequest(requireContext()), SignInCallback(this))
            }

            v === binding!!.ivCtaBiometric ->
            {
                // Shows the prompt built in initViews; results arrive through the callback
                // registered there.
                biometricPrompt.authenticate(promptInfo)
            }

            v === binding!!.labelSecond ->
            {
                // Goes to the home destination without signing in.
                navigateToHome()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists; a result with no code leaves the country
        // and the mode unchanged, and any chosen country forces mobile mode.
        setFragmentResultListener("country_picker_screen") { _, bundle ->
            val code = bundle.getString("country_code")
            if (code != null) {
                selectedCountry = commonViewModel.findCountryByCode(code)
                showMobileInput()
            }
        }
    }

    /**
     * Releases the player when the fragment is destroyed, not when its view is, so one player
     * serves every view the fragment creates.
     */
    override fun onDestroy() {
        super.onDestroy()
        mExoPlayerBuilder.release()
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews()
    {

        val playerView = binding!!.toolbar.exoPlayer as PlayerView
        // Plays the raw background video on the shared player in the toolbar's player view.
        playerView.playRawResource(mExoPlayerBuilder, R.raw.background_video)

        binding!!.etEmailMobile.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Both showEmailInput and showMobileInput set isEmailMode before calling setText, and
            // setText fires this watcher, so the flags are checked again against the new mode on
            // every switch.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()

                if (text.isNotEmpty()) {
                    if (isEmailMode && text.isValidEmail()) {
                        savedEmail = text
                        emailValid = true
                        mobileValid = false
                    } else if (!isEmailMode && text.isValidPhoneNumber()) {
                        savedMobile = text
                        mobileValid = true
                        emailValid = false
                    } else {
                        mobileValid = false
                        emailValid = false
                    }
                } else {
                    mobileValid = false
                    emailValid = false
                }
                updateSubmitState()
            }
        })

        binding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updateSubmitState() }
        })

        // The checkbox change listener is given this fragment and the code 2.
        binding!!.checkBox.setOnCheckedChangeListener(CheckedChangeListener(this, 2))

        val badgeInstalledCount = computeBadgeCount(requireContext())
        // The biometric icon is shown only when computeBadgeCount returns 0 and the stored
        // biometric flag is true; otherwise it is hidden.
        if(badgeInstalledCount == 0)
        {
            binding!!.ivCtaBiometric.visibility = if (appSharedStorage.getBoolean(appSharedStorage.biometricEnabledKey, false)) View.VISIBLE else View.GONE
        }
        else
        {
            binding!!.ivCtaBiometric.visibility = View.GONE
        }

        // With the main-thread executor, the prompt callbacks can touch views directly.
        mainExecutor = ContextCompat.getMainExecutor(requireContext())
        biometricPrompt = BiometricPrompt(this, mainExecutor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)

                    // Four known error codes each get a specific message; every other code shows
                    // the generic biometric failure text.
                    val errorMsg = when (errorCode) {
                        BiometricPrompt.ERROR_USER_CANCELED -> getString(R.string.fingerprint_canceled_by_user)
                        BiometricPrompt.ERROR_LOCKOUT -> getString(R.string.too_many_attempts_try_again)
                        BiometricPrompt.ERROR_NO_BIOMETRICS -> getString(R.string.havenot_setup_face_unlock)
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> getString(R.string.don_t_allow)
                        else -> getString(R.string.biometric_failed_try_again_later)
                    }
                    SnackbarUtils.showError(requireView(), errorMsg)
                    }

                override fun onAuthenticationSucceeded( result: BiometricPrompt.AuthenticationResult)
                {
                    super.onAuthenticationSucceeded(result)

                    val map=AuthConfig.buildRequestMap()
                    biometricAuthenticated = true
                    // The stored identifier goes under "email" if it passes the e-mail check;
                    // otherwise it is sent as "mobile_no" with the stored password.
                    if(appSharedStorage.getString(appSharedStorage.numberEmailKey).isValidEmail())
                    {
                        map["email"] = appSharedStorage.getString(appSharedStorage.numberEmailKey)
                    }
                    else
                    {
                        map["mobile_no"] = appSharedStorage.getString(appSharedStorage.numberEmailKey)
                    }
                    map["password"] = appSharedStorage.getString(appSharedStorage.passwordKey)

                    //   Function To Get Token Id After Successfull Biometric Authentiaction
                    ReCaptchaManager(
                        context = requireContext(),
                        scope = lifecycleScope,
                        invisible = appSharedStorage.getSuccessData()?.configs?.isCaptchaVerification?:true,
                        onStart =
                        {
                            showProgressDialog()
                        },
                        onSkip =
                        {
                            authViewModel.login(map)
                        },
                        onError =
                        {
                            dismissProgressDialog()
                            if(EnvironmentConfig.isEnabled) Log.d("Captcha_Error", "onError: $it")
                            SnackbarUtils.showError(requireView(), requireContext().getString(R.string.something_went_wrong))
                        },
                        onToken =
                        {
                            token: String ->
                            map["captcha_token"] = token
                            if(EnvironmentConfig.isEnabled) Log.d("CAPTCHA_TOKEN", token)

                            authViewModel.login(map)

                        }
                    ).generateToken()
                }

                // Called for each rejected attempt while the prompt stays open, so the message can
                // appear several times in one session.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()

                    val failedMsg = requireContext().getString(R.string.authentication_failed)
                    SnackbarUtils.showError(binding!!.root, failedMsg)
                }
            })

        // BiometricPrompt requires negative button text when device credentials are not allowed;
        // building the info without it throws.
        promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(getString(R.string.would_you_like_to_turn_on_biometric))
            setSubtitle(getString(R.string.biometric_description))
            setDescription(requireContext().getString(R.string.scan_your_fingerprint))
            setNegativeButtonText(getString(R.string.don_t_allow))
        }.build()
        // The default country is set before the input mode is applied, so mobile mode always has a
        // flag and dial code to show, unless getDefaultCountry returns null.
        selectedCountry=commonViewModel.getDefaultCountry()

        if (isEmailMode) showEmailInput() else showMobileInput()

        // These are the two mode labels whose selected state showEmailInput and showMobileInput
        // flip.
        binding!!.labelFifth.setOnTouchListener(ActionTouchListener(this, 2))
        binding!!.labelSeventh.setOnTouchListener(SwitchingTouchListener(this, 2))



    }

    private fun navigateToHome()
    {
        findNavController().navigate(R.id.action_signInFragment_to_bottom_item_navigation, null, null)
    }

    fun showEmailInput()
    {

        // Selects the e-mail label, hides the country picker and switches the shared field to
        // e-mail input.
        binding!!.labelFifth.isSelected = true
        binding!!.labelSeventh.isSelected = false
        binding!!.labelFourth.text = requireContext().getString(R.string.email)
        binding!!.llPhonePicker.visibility = View.GONE
        isEmailMode = true

        binding!!.etEmailMobile.apply {
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // The filter limits input to the listed letters, digits and symbols.
            filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.+ ")
            setText(savedEmail)
            hint = requireContext().getString(R.string.placeholder_email_address)
            val defaultDimension = requireContext().resources.getDimension(R.dimen.d_16)
            // In e-mail mode the field gets the 16 margin, while mobile mode uses the 0 dimension
            // next to the visible country picker.
            setMargins(this, defaultDimension.toInt())

            val length = text.toString().trim().length
            // Places the cursor at the trimmed length of the restored text, which is never beyond
            // its real length.
            if (length > 0) setSelection(length)
        }
    }

    fun showMobileInput()
    {

        // Mirrors showEmailInput for mobile: selects the mobile label, shows the picker, and
        // restores savedMobile with digit-only input.
        binding!!.labelSeventh.isSelected = true
        binding!!.labelFifth.isSelected = false
        binding!!.labelFourth.text = requireContext().getString(R.string.mobile_number)
        binding!!.llPhonePicker.visibility = View.VISIBLE

        // If no country is selected, the flag and dial-code label keep whatever they showed
        // before.
        selectedCountry?.let {
            binding!!.ivFlag.loadDrawableResource(it.flag)
            binding!!.labelThird.text = it.dialCode
        }
        isEmailMode = false

        binding!!.etEmailMobile.apply {
            inputType = InputType.TYPE_CLASS_PHONE
            setText(savedMobile)
            hint = requireContext().getString(R.string.placeholder_mobile)
            val defaultDimension = requireContext().resources.getDimension(R.dimen.d_0)
            setMargins(this, defaultDimension.toInt())

            filters = createInputFilters("1234567890")
            val length = text.toString().trim().length
            if (length > 0) setSelection(length)
        }
    }

    /** After the permission sheets: a sign-in whose credentials were stored before goes to the landing. */
    class StoredCredentialsCallback(private val fragment: SignInFragment) : (Boolean) -> Unit {
        /**
         * The Boolean is ignored here and in the other callbacks that use navigateToHome directly,
         * so home is reached whatever value arrives.
         */
        override fun invoke(granted: Boolean) = fragment.navigateToHome()
    }

    /** After the permission sheets: an e-mail sign-in goes to the landing. */
    class EmailModeCallback(private val fragment: SignInFragment) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) = fragment.navigateToHome()
    }

    /** After the permission sheets: a sign-in that has just saved its credentials goes to the landing. */
    class SavedCredentialsCallback(private val fragment: SignInFragment) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) = fragment.navigateToHome()
    }

    /**
     * The consent sheet's answer for a UAE PASS member with a verified e-mail (response is that
     * sign-in's answer): accepted (then the permission sheets) goes to the landing; closed, the
     * member stays here.
     */
    class VerifiedUserCallback(val response: LoginResponse, private val fragment: SignInFragment) : (Boolean) -> Unit {
        override fun invoke(accepted: Boolean) {
            // A false answer leaves the user on this screen; the response is kept as a property
            // but not read here.
            if (accepted) fragment.navigateToHome()
        }
    }

    /** After the permission sheets: a UAE PASS member whose e-mail is not verified goes to the landing. */
    class UnverifiedUserCallback(private val fragment: SignInFragment) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) = fragment.navigateToHome()
    }
}
