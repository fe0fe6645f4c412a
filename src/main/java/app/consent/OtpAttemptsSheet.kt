/*
 * Presents an OTP attempt outcome whose uppercased type string, read from arguments, decides which
 * controls show and which action the constructor callback receives. bindViews fills text, hides
 * the close control for MULTIPLE_INVALID_ATTEMPTS and the proceed button for ACCOUNT_LOCKED, and
 * may start a countdown that keeps proceed disabled. The close control and back presses share one
 * handler, while proceed taps follow their own mapping; each reporting branch dismisses right
 * after the callback.
 */
package app.consent

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import app.ui.binding.SheetOtpAttempsBinding
import app.consent.BindingDialogFragment

class OtpAttemptsSheet(private val onClickCallback: (OtpAttemptAction) -> Unit = {}) :
    BindingDialogFragment<SheetOtpAttempsBinding>(SheetOtpAttempsBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var title: String = ""
    internal var attemptType: String = ""
    private var description: String = ""
    internal var buttonTitle: String = ""
    private var timerMillis: Long = 0
    // Built on first access with whatever timerMillis holds then; onDestroyView's cancel creates
    // it even if bindViews never did.
    private val timer by lazy { ButtonCountdownTimer(this, timerMillis) }

    override fun readArguments() {
        arguments?.let {
            title = it.getString("title") ?: ""
            // Uppercased so the type comparisons below match regardless of argument case.
            attemptType = it.getString("type")?.uppercase() ?: ""
            description = it.getString("description") ?: ""
            buttonTitle = it.getString("button_title") ?: ""
            // A missing key yields 0, which skips the countdown in bindViews.
            timerMillis = it.getLong("timer")
        }
    }

    override fun setClickListeners() {
        binding.btnProceed.setOnClickListener(this)
        binding.tvClose.setOnClickListener(this)
    }

    override fun bindViews() {
        binding.tvClose.visibility =
            if (attemptType != "MULTIPLE_INVALID_ATTEMPTS") View.VISIBLE else View.GONE
        binding.btnProceed.visibility =
            if (attemptType != "ACCOUNT_LOCKED") View.VISIBLE else View.GONE
        binding.tvTitle.text = title
        binding.tvDescription.text = description
        // Only timers above 800 ms count down; shorter ones show the title at once, and locked
        // accounts, whose button is hidden, never start one.
        if ((timerMillis > 800) && attemptType != "ACCOUNT_LOCKED") {
            binding.btnProceed.isEnabled = false
            timer.start()
        } else {
            binding.btnProceed.text = buttonTitle
        }
        // Bound to the view lifecycle so it goes away with the view; it catches every back press,
        // even for types the handler ignores.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleBackPress()
        }
    }

    private fun handleBackPress() {
        // Only LIMIT_REACHED and ACCOUNT_LOCKED report and close; any other type leaves the sheet
        // open.
        when (attemptType) {
            "LIMIT_REACHED" -> {
                onClickCallback.invoke(OtpAttemptAction.BACK)
                dismiss()
            }

            "ACCOUNT_LOCKED" -> {
                onClickCallback.invoke(OtpAttemptAction.ACCOUNT_LOCKED)
                dismiss()
            }

            else -> {
                //Do Nothing
            }
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.tvClose -> {
                handleBackPress()
            }

            binding.btnProceed -> {
                when (attemptType) {
                    "LIMIT_REACHED" -> {
                        onClickCallback.invoke(OtpAttemptAction.LIMIT_REACHED)
                        dismiss()
                    }

                    "MULTIPLE_INVALID_ATTEMPTS" -> {
                        onClickCallback.invoke(OtpAttemptAction.MULTIPLE_INVALID_ATTEMPTS)
                        dismiss()
                    }

                    else -> {
                        //Do Nothing
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        timer.cancel()
        super.onDestroyView()
    }
}
