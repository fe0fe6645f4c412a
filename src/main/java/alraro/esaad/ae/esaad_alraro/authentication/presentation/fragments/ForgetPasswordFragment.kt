/*
 * Runs a password-reset screen that sends either an e-mail request or a mobile OTP request. One
 * text field serves both tabs: showEmailInput and showMobileInput change its input type, filters
 * and restored value. A TextWatcher revalidates the field after every change, keeps the two
 * validity flags in step and enables the send button. On send, the e-mail path calls
 * AuthViewModel.sendForgetEmail directly. The mobile path adds the country's dial code and passes
 * through a reCAPTCHA step before sendOtp. The country comes from CommonViewModel, first as a
 * default and later from the country picker's fragment result.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentForgetPasswordBinding
import app.account.model.CountryPickerData
import app.prefs.AppPreferences
import app.di.EnvironmentConfig
import app.snackbar.SnackbarUtils
import app.hilt.HiltForgetPasswordFragment
import app.ui3.ReCaptchaManager
import app.auth3.AuthConfig
import app.ui.util.observeLiveData
import app.ui.util.playRawResource
import app.ui.util.setMargins
import app.ui.util.createInputFilters
import app.ui.util.loadDrawableResource
import app.ui.util.isValidEmail
import app.ui.util.isValidPhoneNumber
import androidx.media3.exoplayer.ExoPlayer
import inputs.EditTextUtils
import app.ui.util.navigateBack
import app.observers.FragmentStateObserver
import app.observers.UiStateObserver
import javax.inject.Inject

@AndroidEntryPoint
class ForgetPasswordFragment : HiltForgetPasswordFragment<FragmentForgetPasswordBinding>(
    FragmentForgetPasswordBinding::inflate
){
    /**
     * Read only in the send handler, to get the stored captcha configuration.
     */
    @Inject
    lateinit var mAppSharedStorage : AppPreferences

    /**
     * Last input that passed email validation while the email tab was active; it is restored when
     * that tab is shown again, and invalid edits leave it unchanged.
     */
    private var savedEmail: String? = null
    /**
     * Holds the local number without the dial code, and changes only when a mobile input passes
     * isValidPhoneNumber.
     */
    var savedMobile: String? = null

    /**
     * After each text change at most one of mobileValid and emailValid is true, and the send
     * button is enabled when either is.
     */
    var mobileValid = false
    private var emailValid = false

    /**
     * Final contact value: the trimmed, lowercased email, or the dial code followed by the local
     * number.
     */
    var contactInput: String? = null

    private val authViewModel: AuthViewModel by viewModels()
    /**
     * Kept on the fragment instead of the view, so when the view is recreated, initViews reopens
     * the tab last shown.
     */
    private var isEmailTab = true
    private var selectedCountry: CountryPickerData? = null
    private val commonViewModel: CommonViewModel by viewModels()

    /**
     * The player is built lazily on first use without locking, so it must be touched only from the
     * main thread. It is released in onDestroy.
     */
    private val mExoPlayerBuilder by lazy(LazyThreadSafetyMode.NONE) { ExoPlayer.Builder(requireContext()).build() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Seeded before any view exists, so showMobileInput has a country to show even if the
        // picker is never opened.
        selectedCountry = commonViewModel.getDefaultCountry()

        // AndroidX delivers this result only once the fragment is at least STARTED, so the binding
        // used by showMobileInput exists by then. A missing code leaves the current country and
        // tab unchanged.
        setFragmentResultListener("country_picker_screen") { _, bundle ->
            val countryCode = bundle.getString("country_code")
            if (countryCode != null) {
                selectedCountry = commonViewModel.findCountryByCode(countryCode)
                showMobileInput()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release ties the player to the fragment lifecycle; a new view after back navigation
        // reuses the same lazy instance.
        mExoPlayerBuilder.release()
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
     * and are registered again for each new view.
     */
    override fun onSetup() {
        // The OTP request's result (sendOtp) leads on to the OTP screen; the e-mail request's
        // (sendForgetEmail) goes back with the backend's message.
        observeLiveData(
            authViewModel.registerResultView,
            viewLifecycleOwner,
            FragmentStateObserver(this, 2)
        )

        observeLiveData(
            authViewModel.accountsResultView,
            viewLifecycleOwner,
            UiStateObserver(this, 3)
        )

    }

    override fun initialize() {

    }

    override fun setupObservers() = with(binding!!){
        btnSend.setOnClickListener(this@ForgetPasswordFragment)
        ivBack.setOnClickListener(this@ForgetPasswordFragment)
        llPhonePicker.setOnClickListener(this@ForgetPasswordFragment)
    }

    /**
     * Chooses the branch by comparing the clicked view's identity with the binding's views
     * registered in setupObservers.
     */
    override fun onClick(v: View?) {
        with(binding!!){
            when(v){
               ivBack -> {
                   navigateBack()
                }
                
                llPhonePicker -> {
                    // The current code is passed to the picker, which answers through the
                    // "country_picker_screen" result handled in onCreate.
                    findNavController().navigate(R.id.action_forgetPasswordFragment_to_countryPickerScreen,
                        bundleOf(
                            "country_code" to selectedCountry?.code,
                        ), null
                    )
                }

                btnSend->{
                    // The email is trimmed and lowercased here; the mobile text is taken as typed
                    // and trimmed below.
                    val rawValue =
                        if (isEmailTab) EditTextUtils.getTrimmedText(etEmailMobile).lowercase() else binding!!.etEmailMobile.text.toString()

                    contactInput = if (isEmailTab) {
                        rawValue
                    } else {
                        // Only one leading zero is removed; for example, dial code "+44" and input
                        // " 07700900123" give "+447700900123".
                        val dialCode = selectedCountry?.dialCode
                        "$dialCode${rawValue.trim().removePrefix("0")}"
                    }
                    // Stops an empty email; in the mobile tab the dial-code prefix keeps the
                    // string non-empty.
                    if(contactInput.isNullOrEmpty()){
                        return@with
                    }
                    val requestMap = AuthConfig.buildRequestMap()
                    // Branches on emailValid, not on isEmailTab; the two stay in step because
                    // every tab switch calls setText, which reruns validation under the new tab.
                    if(emailValid)
                    {
                        requestMap.put("email",contactInput?:"")
                        authViewModel.sendForgetEmail(requestMap)
                        // Because with is inline, this return leaves onClick itself, so the
                        // captcha step is skipped for email.
                        return
                    }
                    else{
                        requestMap.put("mobile_no",contactInput?:"")
                        requestMap.put("otp_type","FORGET_PASSWORD")
                    }
                    // The captcha step runs only for the OTP request, and invisible falls back to
                    // true when no stored config exists. onStart shows the progress dialog, and
                    // onError dismisses it and shows a generic error, logging details only when
                    // EnvironmentConfig.isEnabled. onToken puts captcha_token into the same map
                    // before sendOtp, while onSkip sends the map without one.
                    ReCaptchaManager(
                        context = requireContext(),
                        scope = lifecycleScope,
                        invisible = mAppSharedStorage.getSuccessData()?.configs?.isCaptchaVerification ?: true,
                        onStart = {
                            showProgressDialog()
                        },
                        onSkip = {
                            authViewModel.sendOtp(requestMap)
                        },
                        onToken = { captchaToken ->
                            requestMap["captcha_token"] = captchaToken
                            authViewModel.sendOtp(requestMap)
                        },
                        onError = { error ->
                            dismissProgressDialog()
                            SnackbarUtils.showError(
                                requireView(),
                                requireContext().getString(R.string.something_went_wrong)
                            )
                            if (EnvironmentConfig.isEnabled) {
                                Log.d("Captcha_Error", "onError: $error")
                            }
                        }
                    ).generateToken()
                }
            }
        }
    }

    /**
     * The lint warning is suppressed because the tab touch listeners act on ACTION_UP themselves
     * and never call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Init video player
        with(binding!!){

        val playerView = ilExoPlayer.exoPlayer
            // Plays the raw background video on the fragment's lazily built player, which outlives
            // individual views until onDestroy.
            playerView.playRawResource(mExoPlayerBuilder, R.raw.background_video)
            // Enable/Disable button based on input
            etEmailMobile.addTextChangedListener(object : TextWatcher {
                // Runs after every edit, including the setText calls made by the tab switchers.
                // Only a value valid for the active tab is saved, so savedEmail and savedMobile
                // each keep the last valid entry of their tab.
                override fun afterTextChanged(s: Editable?) {
                    val input = s.toString().trim()
                    val isInputNotEmpty = input.isNotEmpty()

                    if (isInputNotEmpty) {
                        if (isEmailTab && input.isValidEmail()) {
                            savedEmail = input
                            emailValid = true
                            mobileValid = false
                        } else if (!isEmailTab && input.isValidPhoneNumber()) {
                            savedMobile = input
                            mobileValid=true
                            emailValid = false
                        } else {
                            mobileValid = false
                            emailValid = false
                        }
                    } else {
                        mobileValid = false
                        emailValid = false
                    }
                    // Uses the outer binding again, so the button state follows the flags just
                    // computed.
                    binding!!.btnSend.isEnabled = emailValid || mobileValid

                }
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // No implementation needed
                }
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // No implementation needed
                }
            })

            // Reapplies whichever tab was active, which restores that tab's saved value into the
            // new view.
            if (isEmailTab) {
                showEmailInput()
            } else {
                showMobileInput()
            }


            // Consumes ACTION_UP to switch tabs on release; every other action returns false and
            // is left to the view.
            tvEmailTab.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    showEmailInput()
                    return@setOnTouchListener true
                }
                false
            }

            tvPhoneNoTab.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    showMobileInput()
                    return@setOnTouchListener true
                }
                false
            }
        }
    }

    /**
     * Puts the shared field in email mode, restores savedEmail and moves the cursor to the end of
     * the trimmed text.
     */
    fun showEmailInput() {
        with(binding!!){

            tvEmailTab.isSelected = true
            tvPhoneNoTab.isSelected = false

            tvEmailMobile.text = requireContext().getString(R.string.email)

            // The country picker row applies only to mobile numbers, so it is hidden here and
            // shown again by showMobileInput.
            llPhonePicker.visibility = View.GONE

            isEmailTab = true

            etEmailMobile.apply {
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // The filter allows letters, digits, space and the listed symbols; any other typed
                // character is rejected. It is set before setText, which passes the restored text
                // through the field's filters.
                filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.+ ")
                setText(savedEmail)
                hint = requireContext().getString(R.string.placeholder_email_address)
                val p = requireContext().resources.getDimension(R.dimen.d_16).toInt()
                setMargins(this, start = p)
                if (text.trim().isNotEmpty()) {
                    setSelection(text.trim().length)
                }
            }
            // The flag is set before setText, so afterTextChanged validates the restored value
            // against the email tab.
        }

    }

    /**
     * Also called from the picker result, so it refreshes the flag and dial code of the newly
     * chosen country; with no country set, those views keep their earlier content.
     */
    fun showMobileInput() {
        with(binding!!){
            tvPhoneNoTab.isSelected = true
            tvEmailTab.isSelected = false


            tvEmailMobile.text = requireContext().getString(R.string.mobile_number)

            llPhonePicker.visibility = View.VISIBLE

            isEmailTab = false

            selectedCountry?.let { country ->
                ivFlag.loadDrawableResource(country.flag)
                tvCountryCode.text = country.dialCode
            }

            etEmailMobile.apply {

                inputType = InputType.TYPE_CLASS_PHONE
                setText(savedMobile)
                hint = requireContext().getString(R.string.placeholder_mobile)
                val p = requireContext().resources.getDimension(R.dimen.d_0).toInt()
                setMargins(this, start = p)
                // Restricts typing in the mobile tab to digits; the dial code is added on send,
                // not typed.
                filters = createInputFilters("1234567890")
                if (text.trim().isNotEmpty()) {
                    setSelection(text.trim().length)
                }
            }
            // As in showEmailInput, the flag changes before setText, so the restored mobile number
            // is validated under the mobile tab.
        }

    }

}
