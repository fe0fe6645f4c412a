/*
 * Shows a bottom sheet where the user picks how to verify their identity. readArguments uppercases
 * the two string arguments, and updateViewState uses them to choose the description text and which
 * controls are visible. onClick passes the chosen VerifyOption to the callback and then dismisses
 * the sheet. The sheet itself is the click listener for the close text, the proceed button and the
 * option row.
 */
package app.verifyidentity

import android.view.View
import alraro.esaad.ae.esaad_alraro.R
import app.ui.binding.SheetVerifyIdentityBinding
import verification.VerifyOption

class VerifyIdentitySheet(private val onClick: (VerifyOption) -> Unit = {}) :
    SheetDialogBase<SheetVerifyIdentityBinding>(SheetVerifyIdentityBinding::inflate) {

    private var requestType = ""
    private var updateType = ""

    companion object {
        private const val REQUEST_TYPE_KEY = "type"
        private const val UPDATE_TYPE_KEY = "update_type"
    }

    override fun readArguments() {
        arguments?.run {
            // Uppercasing makes matching case-insensitive, so "both" becomes "BOTH". A missing key
            // leaves an empty string, which matches no branch in updateViewState.
            requestType = getString(REQUEST_TYPE_KEY)?.uppercase() ?: ""
            updateType = getString(UPDATE_TYPE_KEY)?.uppercase() ?: ""
        }
    }

    override fun setClickListeners() {
        binding.tvClose.setOnClickListener(this)
        binding.btnProceed.setOnClickListener(this)
        binding.llCtaUaePass.setOnClickListener(this)
    }

    override fun updateViewState() {
        binding.tvDescription.text =
            if (updateType == "PHONE_NO")
                getString(R.string.verify_identity_description_mobile)
            else
                getString(R.string.verify_identity_description_email)

        // Any other request type, including an empty one, changes no visibility and keeps the
        // layout's defaults.
        when (requestType) {
            "PASSWORD" -> {
                binding.proceedGroup.visibility = View.GONE
                binding.llCtaUaePass.visibility = View.GONE
                binding.btnProceed.visibility = View.VISIBLE
            }

            "UAE_PASS" -> {
                binding.proceedGroup.visibility = View.GONE
                binding.llCtaUaePass.visibility = View.VISIBLE
                binding.btnProceed.visibility = View.GONE
            }

            "BOTH" -> {
                binding.proceedGroup.visibility = View.VISIBLE
                binding.llCtaUaePass.visibility = View.VISIBLE
                binding.btnProceed.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Close dismisses the sheet without invoking the callback.
            binding.tvClose -> dismiss()
            binding.btnProceed -> {
                onClick.invoke(VerifyOption.PASSWORD)
                dismiss()
            }

            binding.llCtaUaePass -> {
                onClick.invoke(VerifyOption.UAE_PASS)
                dismiss()
            }
        }
    }

}
