/*
 * Counts down each second, keeping the sheet's proceed button disabled, then re-enables it with
 * its plain title.
 */
package app.consent

import android.os.CountDownTimer

class ButtonCountdownTimer(
    private val sheet: OtpAttemptsSheet,
    millis: Long
) : CountDownTimer(millis, 1000) {
    override fun onFinish() {
        sheet.binding.btnProceed.isEnabled = true
        sheet.binding.btnProceed.text = "${sheet.buttonTitle}"
    }

    override fun onTick(millisUntilFinished: Long) {
        sheet.binding.btnProceed.isEnabled = false
        // Integer division floors, so 4,500 ms remaining shows "(4)".
        sheet.binding.btnProceed.text = "${sheet.buttonTitle} (${millisUntilFinished / 1000})"
    }
}
