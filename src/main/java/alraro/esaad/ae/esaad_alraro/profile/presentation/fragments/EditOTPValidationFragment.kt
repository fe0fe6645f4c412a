/*
 * Lets the member type a six-digit code into six boxes and sends it, with the target value and its
 * purpose, to AuthViewModel.verifyOtp. The outcome is handled from sendOtpResponseForget.
 * initialize reads the arguments and works out which screen to return to. initViews wires the
 * boxes and starts a 40-second countdown before resending is allowed; setupObservers attaches the
 * click listeners, and onSetup the result observers. A success with no error data copies the value
 * onto SharedViewModel's user and navigates back. Error data either clears the boxes or opens the
 * attempts sheet with the time still left, and a confirmed resend restarts the countdown.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.auth.model.OtpVerifyResult
import app.auth3.AuthConfig
import app.consent.OtpAttemptsSheet
import app.di.fragments.EditOtpValidationHiltFragment
import app.di.fragments.OtpEvenFieldFocusListener
import app.di.fragments.OtpOddFieldFocusListener
import app.injection.fragments.ClickRouter
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import app.ui.util.EditTextFocus
import app.ui.util.maskEmail
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentEditOtpValidationBinding
import java.util.Locale
import javax.inject.Inject

/**
 * Verifies the code sent to a new e-mail address or mobile number (from the change screen), or to
 * the member's own e-mail (from account details' verify e-mail). A right code saves the value on
 * the member, and the screen goes back to where the change began; a wrong one shows the backend's
 * title, and the attempts limit opens the attempts sheet (EditOtpResultCallback).
 */
@AndroidEntryPoint
class EditOTPValidationFragment :
    EditOtpValidationHiltFragment<FragmentEditOtpValidationBinding>(FragmentEditOtpValidationBinding::inflate) {

    @Inject
    lateinit var preferencesManager: AppPreferences

    private val authViewModel: AuthViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private var isNumber = false
    private var numOrEmail = ""
    private var sourceScreen = ""
    /**
     * This starts at the timer's full length, so the attempts sheet gets 40 s if no tick has run
     * yet. onTick keeps it current.
     */
    private var remainingMillis = 40000L

    /** Where the change began (ACCOUNT_SETTINGS or ACCOUNT_DETAILS): the screen to go back to. */
    var currentFragmentName = ""

    /**
     * The timer is 40 s long and ticks every second. It is created once per fragment and reused,
     * because startTimer cancels it before each start.
     */
    private val countDownTimer = object : CountDownTimer(40000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = millisUntilFinished
            // Integer division drops the fraction: 39,400 ms left shows 39.
            binding!!.tvTimer.text = getString(R.string.sec_remaining, (millisUntilFinished / 1000).toString())
        }

        // onFinish touches binding, so the timer must be cancelled before the view is destroyed,
        // which onDestroyView does.
        override fun onFinish() {
            binding!!.tvTimer.visibility = View.GONE
            binding!!.tvSendAgain.visibility = View.VISIBLE
        }
    }

    /**
     * The list is rebuilt from the current binding on each read. Its order defines the digit order
     * of the code that is sent.
     */
    private val fields get() = binding!!.run { listOf(otpOne, otpTwo, otpThree, otpFour, otpFive, otpSix) }

    override fun initialize() {
        arguments?.let {
            isNumber = it.getBoolean("is_number")
            numOrEmail = it.getString("num_email_value", "")
            sourceScreen = it.getString("source_screen", "")
        }
        // From the change screen, the screen it was opened from; else this screen's own source.
        currentFragmentName = if (sourceScreen == "EDIT_EMAIL_MOBILE") {
            // This reads source_screen from the previous back-stack entry's arguments. A missing
            // entry or argument gives an empty string, which saveVerifiedValue treats as account
            // details.
            findNavController().previousBackStackEntry?.arguments?.getString("source_screen").orEmpty()
        } else {
            sourceScreen
        }
    }

    override fun initViews() {
        binding!!.apply {
            if (isNumber) {
                // A mobile number is shown as given; an e-mail is shown masked.
                tvSentCodeDesc.text = getString(R.string.sent_code_desc, numOrEmail)
            } else {
                tvVerifyMobileNo.text = getString(R.string.verify_your_email)
                tvSentCodeDesc.text = getString(R.string.sent_code_email_desc, numOrEmail.maskEmail())
            }
            // Taps on the screen's background are taken here, not by the screens below it.
            root.setOnClickListener(ClickRouter(1))
        }
        fields.forEachIndexed { index, field ->
            // Boxes 1, 3 and 5 and boxes 2, 4 and 6 share one focus listener each.
            field.onFocusChangeListener = if (index % 2 == 0) {
                // index / 2 maps indexes 0, 2, 4 and 1, 3, 5 each onto 0, 1, 2, which is each
                // box's position within its listener's group.
                OtpOddFieldFocusListener(this, index / 2)
            } else {
                OtpEvenFieldFocusListener(this, index / 2)
            }
            // Each watcher keeps its own box's index to move focus and to re-check the verify
            // button.
            field.addTextChangedListener(DigitWatcher(index))
        }
        // The first box takes focus before the countdown starts.
        EditTextFocus.focusEditText(binding!!.otpOne)
        startTimer()
    }

    override fun setupObservers() {
        // All three views share this fragment as their listener, and onClick tells them apart.
        binding!!.ivBack.setOnClickListener(this)
        binding!!.tvSendAgain.setOnClickListener(this)
        binding!!.btnVerify.setOnClickListener(this)
    }

    override fun onSetup() {
        // A Success value is cast to OtpVerifyResult, so any other data type would throw here.
        authViewModel.sendOtpResponseForget.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                    // A failed call also empties the boxes, just as a wrong code does.
                    handleOtpResult()
                }
                is ApiResult.Success<*> -> {
                    val errorData = (it.data as OtpVerifyResult).errorData
                    // The type is upper-cased with Locale.ROOT, so "wrong_attempt" also matches
                    // and device locale casing rules play no part.
                    if (errorData?.type?.uppercase(Locale.ROOT) == "WRONG_ATTEMPT") {
                        SnackbarUtils.showError(requireView(), errorData.title ?: "")
                        handleOtpResult()
                    } else if (errorData != null) {
                        // Any other non-null error data opens the sheet. Null fields are sent as
                        // empty strings, and the remaining countdown goes along as timer.
                        OtpAttemptsSheet(EditOtpResultCallback(this)).apply {
                            arguments = Bundle().apply {
                                putString("title", errorData.title ?: "")
                                putString("type", errorData.type ?: "")
                                putString("description", errorData.description ?: "")
                                putString("button_title", errorData.buttonTitle ?: "")
                                putLong("timer", remainingMillis)
                            }
                        }.show(childFragmentManager, "javaClass")
                    } else {
                        // Only a success whose error data is null counts as a verified code.
                        saveVerifiedValue()
                    }
                }
                // A null value changes nothing.
                null -> {}
            }
        }
        authViewModel.resendOtpResponse.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> if (it.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> SnackbarUtils.showError(requireView(), it.errorMessage)
                is ApiResult.Success<*> -> {
                    SnackbarUtils.showSuccess(requireView(), getString(R.string.otp_sent))
                    // The countdown restarts only after the backend confirms a new code was sent.
                    startTimer()
                }
                null -> {}
            }
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding!!.ivBack -> navigateTo()
            binding!!.tvSendAgain -> {
                // The boxes are emptied before a new code is requested. The countdown stays hidden
                // until the resend succeeds.
                handleOtpResult()
                authViewModel.sendOtp(request())
            }
            binding!!.btnVerify -> {
                // The six boxes are joined in order: 1, 2, 3, 4, 5, 6 gives "123456". DigitWatcher
                // keeps the button enabled only while every box is non-empty.
                authViewModel.verifyOtp(request().apply { put("otp", fields.joinToString("") { it.text.toString() }) })
            }
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled before super, so no late onTick or onFinish reaches a released
        // binding.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    /** The value the code was sent to and what it is for. */
    private fun request() = AuthConfig.buildRequestMap().apply {
        put(if (isNumber) "mobile_no" else "email", numOrEmail)
        put("otp_type", when {
            sourceScreen != "EDIT_EMAIL_MOBILE" -> "VERIFY_EMAIL"
            isNumber -> "UPDATE_PHONE"
            else -> "UPDATE_EMAIL"
        })
    }

    /** After a refused code: the boxes are emptied for another try, from the first one. */
    fun handleOtpResult() {
        // The boxes are emptied from last to first, and each emptying runs DigitWatcher's deletion
        // branch. The first box is then focused explicitly.
        fields.reversed().forEach { it.setText("") }
        EditTextFocus.focusEditText(binding!!.otpOne)
    }

    /** The backend saved the value on the member: the signed-in user gets it too, then back. */
    private fun saveVerifiedValue() {
        // With no cached user, only the message and the navigation happen.
        sharedViewModel.user?.let { user ->
            if (isNumber) {
                user.mobileNo = numOrEmail
            } else {
                user.email = numOrEmail
                // The code reached this address, so the e-mail is also marked verified.
                user.isEmailVerified = true
            }
            sharedViewModel.updateUser(user)
        }
        SnackbarUtils.showSuccess(requireView(), getString(if (isNumber) R.string.mobile_number_updated else R.string.email_verified))
        // ACCOUNT_SETTINGS returns to account settings. Any other value, including an empty one,
        // returns to account details.
        navigateTo(if (currentFragmentName == "ACCOUNT_SETTINGS") R.id.accountSettingFragment else R.id.accountDetailsFragment, false)
    }

    private fun startTimer() {
        binding!!.tvSendAgain.visibility = View.GONE
        binding!!.tvTimer.visibility = View.VISIBLE
        // Cancelling first makes a resend restart the count from 40 s.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    /** Moves on to the next box once a digit is typed, back on a deletion; verify needs all six. */
    private inner class DigitWatcher(private val index: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Typing in box 3 (index 2) moves focus to index 3. In the last box getOrNull(6) is null,
         * so focus stays. Emptying box 1 (index 0) keeps focus there. The button state is
         * re-checked on every change.
         */
        override fun afterTextChanged(s: Editable?) {
            val boxes: List<EditText> = fields
            if (!s.isNullOrEmpty()) {
                boxes.getOrNull(index + 1)?.let { EditTextFocus.focusEditText(it) }
            } else if (index > 0) {
                EditTextFocus.focusEditText(boxes[index - 1])
            }
            binding!!.btnVerify.isEnabled = boxes.all { it.text.isNotEmpty() }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        const val INITIAL_STATE = 0
    }
}
