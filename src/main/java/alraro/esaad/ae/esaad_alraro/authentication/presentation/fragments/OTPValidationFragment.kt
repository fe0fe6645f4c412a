/*
 * Runs a six-digit one-time-code screen for two flows, picked by the source_screen argument:
 * membership activation and password reset. initialize reads the arguments, initViews starts the
 * background video, the countdown and the digit-field wiring, and onSetup observes three
 * view-model results that show errors, restart the timer, open an attempts sheet or navigate
 * onward. verifyOtp and resendOtp build a request map from AuthConfig, pass it through
 * ReCaptchaManager and call the view model. The observers read back the isResending flag and
 * remainingMillis, and every view access goes through binding with !!, so no callback may run once
 * the view is gone.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.auth3.AuthConfig
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentOtpValidationBinding
import app.ui.util.EditTextFocus
import app.ui.util.maskEmail
import app.ui.util.playRawResource
import app.hilt.HiltOTPValidationFragment
import app.hilt.OtpBorderFocusListener
import app.hilt.OtpDigitFocusListener
import java.util.Locale
import javax.inject.Inject
import logging.AppLogger
import app.auth.model.OtpVerifyResult as EmirateIdResult
import model.LoginResponse as OtpResult
import app.ui3.PasswordMaskTransformation
import app.ui3.ReCaptchaManager
import app.consent.OtpAttemptsSheet
import app.snackbar.SnackbarUtils
import app.prefs.AppPreferences as AppSharedStorage

/**
 * The binding type is handed to the base class as FragmentOtpValidationBinding::inflate, and every
 * member below reads views through the inherited binding property.
 */
class OTPValidationFragment :
    HiltOTPValidationFragment<FragmentOtpValidationBinding>(FragmentOtpValidationBinding::inflate) {

    companion object {
        val zero = 0
    }

    /**
     * Used only to read the captcha-verification switch from stored configs before each request.
     */
    @Inject
    lateinit var mAppSharedStorage: AppSharedStorage

    /**
     * Holds the phone number or email the code was sent to, depending on isPhoneNumber; it is
     * shown in the description and sent back in password-reset requests.
     */
    private var numOrEmail: String = ""
    /**
     * Chooses between the mobile_no and email request keys and between the phone and masked-email
     * texts in initViews.
     */
    private var isPhoneNumber: Boolean = true
    /**
     * Sent as emirates_id only on the activation path.
     */
    private var emiratesId: String = ""
    /**
     * Decides which request verifyOtp and resendOtp send; any value other than
     * ACTIVATE_MEMBERSHIP_SCREEN or FORGET_PASSWORD makes both methods send nothing.
     */
    private var sourceScreen: String = ""
    /**
     * Updated on every timer tick and passed to the attempts sheet as "timer", so the sheet gets
     * the time left on the current countdown; it starts at the full 40000 ms.
     */
    private var remainingMillis: Long = 40000
    /**
     * Lets the sendOtpResponse observer treat a success as a resent code instead of a verification
     * result; resendOtp sets it only on the activation path and verifyOtp clears it.
     */
    private var isResending = false

    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Created on first use in initViews and released in onDestroy rather than onDestroyView, so
     * one player serves the fragment across view recreations.
     */
    private val mExoPlayerBuilder by lazy(LazyThreadSafetyMode.NONE) {
        ExoPlayer
            .Builder(this.requireContext())
            .build()
    }

    /**
     * Counts down 40 seconds in one-second ticks; while it runs the timer text is shown and the
     * send-again link is hidden.
     */
    private val countDownTimer = object : CountDownTimer(40000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Kept so an attempts sheet opened mid-countdown can show the same remaining time.
            remainingMillis = millisUntilFinished
            // Integer division drops the fraction, so a tick at 23500 ms shows 23 seconds.
            binding!!.tvTimer.text = this@OTPValidationFragment.requireContext()
                .getString(R.string.sec_remaining, (millisUntilFinished / 1000).toString())
        }

        // When the countdown ends, the timer text is swapped for the send-again link, which is the
        // only way to reach resendOtp.
        override fun onFinish() {
            binding!!.tvTimer.visibility = View.GONE
            binding!!.tvSendAgain.visibility = View.VISIBLE
        }
    }

    override fun onSetup() {
        // Handles results of view-model login, the activation request; a success is read as a
        // LoginResponse, so the data cast must match what the view model posts.
        getViewModel().sendOtpResponse.observe(viewLifecycleOwner) {
            when {
                // A single Loading type carries both states, so its flag decides whether the
                // dialog is shown or dismissed.
                it is ApiResult.Loading -> if (it.isLoading) {
                    this.showProgressDialog()
                } else {
                    this.dismissProgressDialog()
                }

                // A transport failure also clears the digits, and the watchers on the cleared
                // fields move focus back to the first one.
                it is ApiResult.Failure -> {
                    SnackbarUtils.showError(this.requireView(), it.errorMessage)
                    this.clearPinFields()
                }

                it is ApiResult.Success<*> -> {
                    // A resend that reached this observer only confirms the code was sent and
                    // restarts the countdown; it is not checked for error data.
                    if (this.isResending) {
                        SnackbarUtils.showSuccess(
                            this.requireView(),
                            this.getString(R.string.otp_sent)
                        )
                        this.startTimer()
                    } else {
                        // The type is upper-cased with Locale.ROOT, so "wrong_attempt" also
                        // matches; a null type fails the check and falls through to the error-data
                        // branch.
                        if ((it.data as OtpResult).errorData?.type
                                ?.uppercase(Locale.ROOT) == "WRONG_ATTEMPT"
                        ) {
                            SnackbarUtils.showError(
                                this.requireView(),
                                (it.data as OtpResult).errorData?.title ?: ""
                            )
                            this.clearPinFields()
                        } else {
                            // Any other error data opens the attempts sheet instead of a snackbar;
                            // null text fields are sent as empty strings.
                            if ((it.data as OtpResult).errorData != null) {
                                (it.data as OtpResult).errorData?.let { errorData ->
                                    val bundle = Bundle().apply {
                                        putString("title", errorData.title ?: "")
                                        putString("type", errorData.type ?: "")
                                        putString("description", errorData.description ?: "")
                                        putString("button_title", errorData.buttonTitle ?: "")
                                        // The remaining countdown time, in milliseconds, goes to
                                        // the sheet.
                                        putLong("timer", remainingMillis)
                                    }
                                    // Dismissing through the sheet's callback clears the digits so
                                    // the user can type a new code.
                                    val bottomSheet = OtpAttemptsSheet {
                                        this@OTPValidationFragment.clearPinFields()
                                    }.apply {
                                        arguments = bundle
                                    }
                                    // The sheet is shown on the child fragment manager, so it
                                    // belongs to this fragment rather than the activity.
                                    bottomSheet.show(
                                        childFragmentManager,
                                        "javaClass"
                                    )
                                }
                            } else {
                                // With no error data, NOT_MIGRATED users go to password setup with
                                // the token and status; every other status goes to the email step
                                // with only the token, where a null token becomes an empty string.
                                if ((it.data as OtpResult).userStatus == "NOT_MIGRATED") {
                                    this.findNavController().navigate(
                                        R.id.action_OTP_Activation_to_passwordSetupFragment,
                                        Bundle().apply {
                                            putString("source_screen", "ACTIVATE_MEMBERSHIP_SCREEN")
                                            putString("access_token", (it.data as OtpResult).accessToken)
                                            putString("user_status", (it.data as OtpResult).userStatus)
                                        }
                                    )
                                } else {
                                    // This branch sends only the access token, without a source
                                    // screen or user status.
                                    this.findNavController().navigate(
                                        R.id.action_OTPValidationFragment_to_enterEmailFragment,
                                        Bundle().apply {
                                            putString(
                                                "access_token",
                                                (it.data as OtpResult).accessToken ?: ""
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Handles the resend result for flows that do not use login; unlike the verify observers,
        // a failure here keeps the typed digits.
        getViewModel().resendOtpResponse.observe(viewLifecycleOwner) {
            when {
                it is ApiResult.Loading -> if (it.isLoading) {
                    this.showProgressDialog()
                } else {
                    this.dismissProgressDialog()
                }

                it is ApiResult.Failure -> SnackbarUtils.showError(
                    this.requireView(),
                    it.errorMessage
                )

                // A success only confirms the send and restarts the countdown, so the send-again
                // link hides for another 40 seconds.
                it is ApiResult.Success<*> -> {
                    SnackbarUtils.showSuccess(
                        this.requireView(),
                        this.getString(R.string.otp_sent)
                    )
                    this.startTimer()
                }
            }
        }

        // Handles the password-reset verification result, which is cast to OtpVerifyResult
        // (imported as EmirateIdResult), not LoginResponse.
        getViewModel().sendOtpResponseForget.observe(viewLifecycleOwner) {
            when {
                it is ApiResult.Loading -> if (it.isLoading) {
                    this.showProgressDialog()
                } else {
                    this.dismissProgressDialog()
                }

                it is ApiResult.Failure -> {
                    SnackbarUtils.showError(this.requireView(), it.errorMessage)
                    this.clearPinFields()
                }

                it is ApiResult.Success<*> -> {
                    // Same case-insensitive check as the activation observer: a wrong code shows
                    // the title and clears the digits.
                    if ((it.data as EmirateIdResult).errorData?.type
                            ?.uppercase(Locale.ROOT) == "WRONG_ATTEMPT"
                    ) {
                        SnackbarUtils.showError(
                            this.requireView(),
                            (it.data as EmirateIdResult).errorData?.title ?: ""
                        )
                        this.clearPinFields()
                    } else {
                        // Other error data opens the attempts sheet with the same argument keys
                        // and the current remainingMillis.
                        if ((it.data as EmirateIdResult).errorData != null) {
                            (it.data as EmirateIdResult).errorData?.let { errorData ->
                                val bundle = Bundle().apply {
                                    putString("title", errorData.title ?: "")
                                    putString("type", errorData.type ?: "")
                                    putString("description", errorData.description ?: "")
                                    putString("button_title", errorData.buttonTitle ?: "")
                                    putLong("timer", remainingMillis)
                                }
                                val bottomSheet = OtpAttemptsSheet {
                                    this@OTPValidationFragment.clearPinFields()
                                }.apply {
                                    arguments = bundle
                                }
                                bottomSheet.show(
                                    childFragmentManager,
                                    "javaClass"
                                )
                            }
                        } else {
                            // A clean result goes to password setup marked FORGET_PASSWORD; the
                            // token is passed as is, so a null token is stored as null.
                            this.findNavController().navigate(
                                R.id.action_OTP_Sign_In_to_passwordSetupFragment,
                                Bundle().apply {
                                    putString("source_screen", "FORGET_PASSWORD")
                                    putString("access_token", (it.data as EmirateIdResult).accessToken)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun initialize() {
        // With no arguments, all four fields keep their initial values, so sourceScreen stays
        // empty and no request can be sent.
        arguments?.let {
            it.apply {
                // getBoolean returns false when the key is absent, so arguments without is_number
                // turn on the email texts and keys even though the field starts as true.
                isPhoneNumber = getBoolean("is_number")
                numOrEmail = getString("num_email_value", "")
                sourceScreen = getString("source_screen", "")
                emiratesId = getString("emirate_id", "")
            }
        }
    }

    override fun setupObservers() {
        // The fragment is the click listener for all three views, and onClick tells them apart by
        // reference.
        binding!!.ivBack.setOnClickListener(
            this
        )
        binding!!.tvSendAgain.setOnClickListener(
            this
        )
        binding!!.btnVerify.setOnClickListener(
            this
        )
    }

    override fun onClick(view: View) {
        // Views compared by equality here are the same instances the listener was set on; any
        // other view is ignored.
        when (view) {
            binding!!.ivBack -> {
                this.handleDeepLink()
            }

            binding!!.tvSendAgain -> {
                this.resendOtp()
            }

            binding!!.btnVerify -> {
                this.verifyOtp()
            }
        }
    }

    override fun onDestroyView() {
        // The timer callbacks dereference binding with !!, so the countdown is cancelled before
        // the view is destroyed.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the lazily built player when the fragment itself ends.
        mExoPlayerBuilder.release()
        super.onDestroy()
    }

    /**
     * The background video plays on the player built above; the phone or email text is set next,
     * before the countdown starts.
     */
    override fun initViews() {
        (binding!!.ilExoPlayer.exoPlayer as PlayerView).playRawResource(mExoPlayerBuilder, R.raw.background_video)
        // Phone numbers are shown as given, while emails are passed through maskEmail before
        // display.
        if (isPhoneNumber) {
            binding!!.tvSentCodeDesc.text = requireContext().getString(R.string.sent_code_desc, numOrEmail)
        } else {
            binding!!.tvVerifyMobileNo.text = getString(R.string.verify_your_email)
            binding!!.tvSentCodeDesc.text =
                requireContext().getString(
                    R.string.sent_code_email_desc,
                    numOrEmail.maskEmail()
                )
        }
        // Starts the first 40-second countdown as soon as the screen appears.
        this.startTimer()

        // Each digit field gets a PasswordMaskTransformation of its own before the watchers are
        // added.
        binding!!.etPinCode1.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode2.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode3.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode4.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode5.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode6.transformationMethod = PasswordMaskTransformation()
        // Focus starts on the first digit so typing can begin right away.
        EditTextFocus.focusEditText(binding!!.etPinCode1)

        // Each watcher moves focus forward when its field gets a character and back one field when
        // it is emptied, disabling verify on any empty field; the first field refocuses itself
        // when emptied.
        binding!!.etPinCode1.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Editable.toString() on a null editable gives "null", which is non-empty, so that
                // case also moves forward.
                if (editable.toString().isNotEmpty()) {
                    EditTextFocus.focusEditText(binding!!.etPinCode2)
                } else {
                    EditTextFocus.focusEditText(binding!!.etPinCode1)
                    // An emptied field always disables verify; only the sixth watcher can enable
                    // it again.
                    binding!!.btnVerify.isEnabled = false
                }
            }
        })

        // Same forward and back pattern for the second digit: forward to the third, back to the
        // first.
        binding!!.etPinCode2.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().isNotEmpty()) {
                    EditTextFocus.focusEditText(binding!!.etPinCode3)
                } else {
                    EditTextFocus.focusEditText(binding!!.etPinCode1)
                    binding!!.btnVerify.isEnabled = false
                }
            }
        })

        // Third digit: forward to the fourth, back to the second.
        binding!!.etPinCode3.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().isNotEmpty()) {
                    EditTextFocus.focusEditText(binding!!.etPinCode4)
                } else {
                    EditTextFocus.focusEditText(binding!!.etPinCode2)
                    binding!!.btnVerify.isEnabled = false
                }
            }
        })

        // Fourth digit: forward to the fifth, back to the third.
        binding!!.etPinCode4.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().isNotEmpty()) {
                    EditTextFocus.focusEditText(binding!!.etPinCode5)
                } else {
                    EditTextFocus.focusEditText(binding!!.etPinCode3)
                    binding!!.btnVerify.isEnabled = false
                }
            }
        })

        // Fifth digit: forward to the sixth, back to the fourth.
        binding!!.etPinCode5.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().isNotEmpty()) {
                    EditTextFocus.focusEditText(binding!!.etPinCode6)
                } else {
                    EditTextFocus.focusEditText(binding!!.etPinCode4)
                    binding!!.btnVerify.isEnabled = false
                }
            }
        })

        // The last field has no forward target; filling it checks all six fields instead of moving
        // focus.
        binding!!.etPinCode6.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().isNotEmpty()) {
                    // Verify is enabled only when all six fields hold text; with the fourth field
                    // empty, typing in the sixth leaves it disabled and nothing is sent.
                    binding!!.btnVerify.isEnabled = binding!!.etPinCode1.text.isNotEmpty() &&
                            binding!!.etPinCode2.text.isNotEmpty() &&
                            binding!!.etPinCode3.text.isNotEmpty() &&
                            binding!!.etPinCode4.text.isNotEmpty() &&
                            binding!!.etPinCode5.text.isNotEmpty() &&
                            binding!!.etPinCode6.text.isNotEmpty()
                    // Verify automatically once all six digits are filled in
                    if (binding!!.btnVerify.isEnabled) {
                        // Submits without a tap, so filling the sixth field sends the same request
                        // the verify button would.
                        this@OTPValidationFragment.verifyOtp()
                    }
                } else {
                    EditTextFocus.focusEditText(binding!!.etPinCode5)
                    binding!!.btnVerify.isEnabled = false
                }
            }
        })

        // Focus listeners are set in pairs sharing an index: fields one and two use 0, three and
        // four use 1, five and six use 2, with the border listener on the odd field of each pair.
        binding!!.etPinCode1.onFocusChangeListener =
            OtpBorderFocusListener(this@OTPValidationFragment, 0)
        binding!!.etPinCode2.onFocusChangeListener =
            OtpDigitFocusListener(this@OTPValidationFragment, 0)
        binding!!.etPinCode3.onFocusChangeListener =
            OtpBorderFocusListener(this@OTPValidationFragment, 1)
        binding!!.etPinCode4.onFocusChangeListener =
            OtpDigitFocusListener(this@OTPValidationFragment, 1)
        binding!!.etPinCode5.onFocusChangeListener =
            OtpBorderFocusListener(this@OTPValidationFragment, 2)
        binding!!.etPinCode6.onFocusChangeListener =
            OtpDigitFocusListener(this@OTPValidationFragment, 2)
    }

    fun clearPinFields() {
        // Clearing runs from the sixth field to the first; each setText("") fires that field's
        // watcher, so the last one leaves focus on the first field with verify disabled.
        binding!!.etPinCode6.setText("")
        binding!!.etPinCode5.setText("")
        binding!!.etPinCode4.setText("")
        binding!!.etPinCode3.setText("")
        binding!!.etPinCode2.setText("")
        binding!!.etPinCode1.setText("")
    }

    /**
     * The observers in onSetup and both request methods reach the view model through this
     * accessor.
     */
    fun getViewModel() = authViewModel

    fun resendOtp() {
        // Old digits are cleared before a new code is requested.
        this.clearPinFields()
        if (sourceScreen == "ACTIVATE_MEMBERSHIP_SCREEN") {
            // Only this path sets the flag, because its result comes back through the login call
            // whose observer checks it.
            isResending = true
            // Each request starts from a fresh AuthConfig environment and adds its own keys to it.
            val environment = AuthConfig.getEnvironment()
            environment.put("emirates_id", emiratesId)
            environment.put("otp_type", "REGISTRATION")

            // If stored data or configs are missing, captcha verification defaults to on; the
            // second and fourth callbacks both send the request, and the fourth first adds the
            // value it receives as captcha_token.
            ReCaptchaManager(
                requireContext(),
                lifecycleScope,
                mAppSharedStorage.getSuccessData()?.configs?.isCaptchaVerification ?: true,
                {
                    this.showProgressDialog()
                },
                {
                    getViewModel().login(environment)
                },
                {
                    // A captcha error dismisses the dialog and shows a generic message, and the
                    // message is logged only when AppLogger is enabled.
                    this.dismissProgressDialog()
                    SnackbarUtils.showError(
                        this.requireView(),
                        requireContext().getString(R.string.something_went_wrong)
                    )
                    if (AppLogger.isEnabled) Log.d("Captcha_Error", "onError: $it")
                },
                { emirateIdTokenOtpData ->
                    environment.put("captcha_token", emirateIdTokenOtpData)
                    getViewModel().login(environment)
                }
            ).generateToken()

        } else if (sourceScreen == "FORGET_PASSWORD") {
            // Password-reset resend keys the address as mobile_no or email by isPhoneNumber and
            // sends it through sendOtp, not login.
            val environment = AuthConfig.getEnvironment()
            if (isPhoneNumber) {
                environment.put("mobile_no", numOrEmail)
            } else {
                environment.put("email", numOrEmail)
            }
            environment.put("otp_type", "FORGET_PASSWORD")

            ReCaptchaManager(
                requireContext(),
                lifecycleScope,
                mAppSharedStorage.getSuccessData()?.configs?.isCaptchaVerification ?: true,
                {
                    this.showProgressDialog()
                },
                {
                    // The request is sent without a captcha_token key here.
                    getViewModel().sendOtp(environment)
                },
                {
                    this.dismissProgressDialog()
                    SnackbarUtils.showError(
                        this.requireView(),
                        requireContext().getString(R.string.something_went_wrong)
                    )
                    if (AppLogger.isEnabled) Log.d("Captcha_Error", "onError: $it")
                },
                { emirateIdTokenOtpData ->
                    environment.put("captcha_token", emirateIdTokenOtpData)
                    // Here the token is added to the map before sendOtp is called.
                    getViewModel().sendOtp(environment)
                }
            ).generateToken()

        }
    }

    fun startTimer() {
        // The link is hidden and the timer text shown before the countdown restarts.
        binding!!.tvSendAgain.visibility = View.GONE
        binding!!.tvTimer.visibility = View.VISIBLE
        // Cancelling first makes a restart while a countdown is running begin again at 40 seconds
        // rather than run two countdowns.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    fun verifyOtp() {
        // Clearing the flag makes the next login success count as a verification result and not as
        // a resend.
        isResending = false
        // Digits are joined in field order, so fields holding 1 to 6 give "123456"; empty fields
        // add nothing and give a shorter code.
        val otp = "${binding!!.etPinCode1.text}${binding!!.etPinCode2.text}${binding!!.etPinCode3.text}${binding!!.etPinCode4.text}${binding!!.etPinCode5.text}${binding!!.etPinCode6.text}"
        // Activation sends the code through login with otp_type REGISTRATION, the same call
        // resendOtp uses but with the otp key added.
        if (sourceScreen == "ACTIVATE_MEMBERSHIP_SCREEN") {
            val environment = AuthConfig.getEnvironment()
            environment.put("emirates_id", emiratesId)
            environment.put("otp", otp)
            environment.put("otp_type", "REGISTRATION")

            ReCaptchaManager(
                requireContext(),
                lifecycleScope,
                mAppSharedStorage.getSuccessData()?.configs?.isCaptchaVerification ?: true,
                {
                    this.showProgressDialog()
                },
                {
                    getViewModel().login(environment)
                },
                {
                    this.dismissProgressDialog()
                    SnackbarUtils.showError(
                        this.requireView(),
                        requireContext().getString(R.string.something_went_wrong)
                    )
                    if (AppLogger.isEnabled) Log.d("Captcha_Error", "onError: $it")
                },
                { emirateIdTokenOtpData ->
                    environment.put("captcha_token", emirateIdTokenOtpData)
                    getViewModel().login(environment)
                }
            ).generateToken()

        } else if (sourceScreen == "FORGET_PASSWORD") {
            // Password reset sends the address under mobile_no or email together with the code and
            // otp_type FORGET_PASSWORD.
            val environment = AuthConfig.getEnvironment()
            if (isPhoneNumber) {
                environment.put("mobile_no", numOrEmail)
            } else {
                environment.put("email", numOrEmail)
            }
            environment.put("otp", otp)
            environment.put("otp_type", "FORGET_PASSWORD")

            ReCaptchaManager(
                requireContext(),
                lifecycleScope,
                mAppSharedStorage.getSuccessData()?.configs?.isCaptchaVerification ?: true,
                {
                    this.showProgressDialog()
                },
                {
                    // Verification on this path calls verifyOtp on the view model, whose result
                    // the sendOtpResponseForget observer handles.
                    getViewModel().verifyOtp(environment)
                },
                {
                    this.dismissProgressDialog()
                    SnackbarUtils.showError(
                        this.requireView(),
                        requireContext().getString(R.string.something_went_wrong)
                    )
                    if (AppLogger.isEnabled) Log.d("Captcha_Error", "onError: $it")
                },
                { emirateIdTokenOtpData ->
                    environment.put("captcha_token", emirateIdTokenOtpData)
                    // As on the other paths, the captcha token is added to the same map before the
                    // request is made.
                    getViewModel().verifyOtp(environment)
                }
            ).generateToken()

        }
    }
}
