/*
 * Shows the success screen after a swipe offer is redeemed and fills its text from a ReferenceNo
 * passed in the arguments. initViews reads the offer name and the ReferenceNo. setListeners writes
 * them into the views. observeData routes the three clickable views to onClick, which copies the
 * promo code, opens a web page, or closes the sheet and reports the result.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.common.BaseBottomSheet
import app.snackbar.showSuccess
import app.ui.util.copyToClipboard
import app.ui.util.loadGif
import app.ui.util.openWebView
import alraro.esaad.ae.esaad_alraro.R
import app.merchant.ReferenceNo
import alraro.esaad.ae.esaad_alraro.databinding.SheetRedeemSwipeOfferSuccessBinding

class RedeemSwipeOfferSuccessSheet :
    BaseBottomSheet<SheetRedeemSwipeOfferSuccessBinding>(
        SheetRedeemSwipeOfferSuccessBinding::inflate,
    ) {
    /**
     * Starts empty, but becomes null if arguments exist without offer_name, since getString
     * returns null for a missing key.
     */
    private var offerName: String? = ""
    /**
     * Assigned only in initViews; while it is null, setListeners leaves the texts untouched and
     * onClick sends null values.
     */
    private var offerData: ReferenceNo? = null

    companion object {
        /**
         * Key of the fragment result that the Done button publishes; a caller must listen on this
         * same string.
         */
        private const val SWIPE_OFFER_SCREEN = "SWIPE_OFFER_SUCCESS"
    }

    override fun initViews() {
        arguments?.let {
            offerName = it.getString("offer_name")
            // API 33 and later use the typed getParcelable, while older versions use the untyped
            // form with a safe cast, so a missing or wrongly typed value gives null either way.
            offerData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("reference_no_data", ReferenceNo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("reference_no_data") as? ReferenceNo
            }
        }
    }

    override fun observeData() {
        // This sheet itself is the click listener, so all three views reach onClick.
        binding.btnDone.setOnClickListener(this)
        binding.tvDiscountCode.setOnClickListener(this)
        binding.btnApplyCode.setOnClickListener(this)
    }

    override fun setListeners() {
        // The congrats animation loads even when offerData is null.
        binding.ivIcon.loadGif(R.drawable.gif_congrats_tick)
        offerData?.apply {
            // A text from the offer data wins, and a null field falls back to the bundled string
            // resource.
            binding.tvYouSaved.text = redemptionTextTop ?: requireContext().getString(R.string.you_have_saved)
            binding.tvOfferName.text = offerName
            binding.tvOnTotalBill.text = redemptionTextBottom ?: requireContext().getString(R.string.on_your_total_bill)
            // Step texts have no fallback, so a null field leaves that view empty.
            binding.tvStep1Title.text = swipeStep1Title
            binding.tvStep1Desc.text = swipeStep1Description
            binding.tvDiscountCode.text = swipePromoCode
            binding.tvStep2Title.text = swipeStep2Title
            binding.tvStep2Desc.text = swipeStep2Description
            binding.btnApplyCode.text = swipeApplyCodeButtonText
            binding.btnDone.text = redemptionSuccessButtonTitle ?: requireContext().getString(R.string.done)
        }
    }

    @Suppress("DEPRECATION")
    override fun onClick(v: View) {
        // Clicked views are compared with the binding's views, and a click on any other view is
        // ignored.
        when (v) {
            binding.tvDiscountCode -> {
                // Copies the promo code shown in the view, then confirms with a success snackbar.
                binding.tvDiscountCode.copyToClipboard()
                binding.root.showSuccess(requireContext().getString(R.string.discount_code_copied))
            }

            binding.btnApplyCode -> {
                // The button label doubles as the web page title, and both values are null when
                // offerData is null.
                requireActivity().openWebView(
                    bundleOf(
                        "title" to offerData?.swipeApplyCodeButtonText,
                        "url" to offerData?.swipeUrl,
                    ),
                )
            }

            binding.btnDone -> {
                // The sheet is dismissed before the result is sent; is_already_swiped carries the
                // offer's flag, or null when offerData is missing.
                popBackStack()
                val resultBundle = bundleOf(
                    "is_swipe_offer_success" to true,
                    "is_already_swiped" to offerData?.isAlreadySwipped,
                )
                setFragmentResult(SWIPE_OFFER_SCREEN, resultBundle)
            }
        }
    }
}
