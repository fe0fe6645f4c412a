/*
 * Shows a merchant's swipe offer in a bottom sheet where the user drags a slider to redeem it.
 * initViews copies the fragment arguments into fields, and setListeners then fills the logo,
 * outlet, offer and footer views and attaches a layout listener and a touch listener to the slider
 * arrow. animateSlider moves a view to a target x and animates the slider background toward a
 * matching width. A fragment result under "SWIPE_OFFER_SUCCESS" closes the sheet and passes the
 * outcome on under "SWIPE_OFFER_SCREEN".
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.listeners.SwitchingAnimatorListener as SliderAnimatorListener
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import app.ui.binding.SheetRedeemSwipeOfferBinding
import app.merchant.MerchantOffer
import app.merchant.RedemptionScreenSection
import app.observers.UiStateObserver
import sheet.GlobalLayoutListener
import ui.injection.RedeemSwipeSheetBase
import ui.gesture.ActionTouchListener as TouchListener
import app.ui.util.isRtl
import util.loadImageWithDefaults

class RedeemSwipeOfferSheet :
    RedeemSwipeSheetBase<SheetRedeemSwipeOfferBinding>(SheetRedeemSwipeOfferBinding::inflate) {

    /**
     * These start as an empty string, but initViews replaces them with null when the argument key
     * is absent, because Bundle.getString returns null for a missing key.
     */
    var merchantLogo: String? = DEFAULT_VALUE
    var merchantName: String? = DEFAULT_VALUE
    var outletName: String? = DEFAULT_VALUE
    var merchantId: String? = DEFAULT_VALUE
    var neighbourhood: String? = DEFAULT_VALUE
    var outletId: String? = DEFAULT_VALUE
    var merchantPin: String? = DEFAULT_VALUE
    var merchantCategories: String? = DEFAULT_VALUE
    var transactionId: String? = DEFAULT_VALUE
    /**
     * Stays null if there are no arguments, the key is missing, or the stored parcelable is
     * another type.
     */
    var redemptionScreenSection: RedemptionScreenSection? = null
    var merchantOffer: MerchantOffer? = null

    // Slider drag state, maintained by the layout and touch listeners
    var dragStartX = 0f
    var dragOffsetX = 0f
    var minSliderX = 0f
    var maxSliderX = 0f
    var isSwipeCompleted = false

    val viewModel: CategoryViewModel by viewModels()

    override fun setupExtras() {
        viewModel.filterList.observe(viewLifecycleOwner, UiStateObserver(this, 4))
    }

    override fun initViews() {
        arguments?.let {
            it.getString("source_screen")
            merchantLogo = it.getString("merchant_logo")
            merchantName = it.getString("merchant_name")
            outletName = it.getString("outlet_name")
            merchantId = it.getString("merchant_id")
            neighbourhood = it.getString("neighbourhood")
            outletId = it.getString("outlet_id")
            merchantPin = it.getString("merchant_pin")
            outletName = it.getString("outlet_name")
            merchantCategories = it.getString("merchant_categories")
            transactionId = it.getString("transaction_id")

            // On API 33 and above the typed getParcelable is used. Older versions read an untyped
            // Parcelable and use a safe cast, so a wrong type gives null rather than an exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                redemptionScreenSection = it.getParcelable(
                    "redemption_screen_data",
                    RedemptionScreenSection::class.java
                )
                merchantOffer = it.getParcelable("offer_data", MerchantOffer::class.java)
            } else {
                redemptionScreenSection =
                    it.getParcelable<Parcelable>("redemption_screen_data") as? RedemptionScreenSection
                merchantOffer = it.getParcelable<Parcelable>("offer_data") as? MerchantOffer
            }

        }
    }

    /**
     * Both clicks are handled in onClick, which compares the clicked view against these two
     * bindings.
     */
    override fun observeData() = with(binding) {
        tvClose.setOnClickListener(this@RedeemSwipeOfferSheet)
        tvTermsConditions.setOnClickListener(this@RedeemSwipeOfferSheet)
    }

    override fun setListeners() = with(binding) {
        ivIcon.loadImageWithDefaults(merchantLogo.orEmpty())
        tvOutletName.setText(outletName)
        tvOfferName.setText(merchantOffer?.offerPercentage)
        tvValidity.setText(merchantOffer?.offerExpiry)
        // In RTL the validity text is forced to LTR and aligned to the end, so it sits on the
        // right-to-left reading edge.
        if (isRtl()) {
            tvValidity.textDirection = View.TEXT_DIRECTION_LTR
            tvValidity.gravity = Gravity.END
        }
        // A null description gives null == true, which is false, so the footer is hidden both for
        // null and for an empty description.
        tvFooter.isVisible = redemptionScreenSection?.swipeDescription?.isNotEmpty() == true
        tvFooter.setText(redemptionScreenSection?.swipeDescription)

        ivSliderArrow.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this@RedeemSwipeOfferSheet))
        ivSliderArrow.setOnTouchListener(TouchListener(this@RedeemSwipeOfferSheet, 3))
    }

    /**
     * The view's move and the background animation share one duration, so they run together.
     */
    fun animateSlider(
        view: View, targetX: Float, duration: Long
    ) {
        view.animate().x(targetX).setDuration(duration).start()

        // In RTL the target is measured from the right edge of clSlider. For example, with
        // clSlider 800 px wide and targetX 600, RTL gives 200 and LTR gives 600.
        val valuesInt = if (isRtl()) {
            binding.clSlider.width - targetX.toInt()
        } else {
            targetX.toInt()
        }

        // This animates from the background's current width, so a second call during a running
        // animation starts from wherever the width has reached.
        val colorAnimator = ValueAnimator.ofInt(
            binding.viewSliderBg.width, valuesInt
        )

        colorAnimator.addUpdateListener(SliderAnimatorListener(this@RedeemSwipeOfferSheet, 3))
        colorAnimator.duration = duration
        colorAnimator.start()
    }

    override fun onClick(v: View?) {
        if (v == binding.tvClose) {
            popBackStack()
        } else if (v == binding.tvTermsConditions) {
            // When the terms are null or empty, the tap does nothing.
            if (merchantOffer?.termsAndConditions.isNullOrEmpty().not()) {
                findNavController()
                    .navigate(
                        R.id.action_redeemSwipeOfferSheet_to_offerTermsAndConditionsFragment,
                        bundleOf(
                            "source_screen" to "SWIPE_OFFER_SCREEN",
                            "offer_type" to "SWIPE",
                            "terms_and_conditions_data" to merchantOffer?.termsAndConditions
                        )
                    )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any child screen can post its result. A result delivered
        // while is_swipe_offer_success is false is ignored and the sheet stays open.
        setFragmentResultListener(
            "SWIPE_OFFER_SUCCESS"
        ) { _, bundle ->
            val isSwipeOfferSuccess =
                bundle.getBoolean("is_swipe_offer_success")
            val isOfferAlreadySwiped =
                bundle.getBoolean("is_already_swiped")
            if (isSwipeOfferSuccess) {
                // The result is set after popping. It still reaches the listener for
                // "SWIPE_OFFER_SCREEN" with success fixed to true and the already-swiped flag
                // copied through.
                popBackStack()
                setFragmentResult(
                    "SWIPE_OFFER_SCREEN", bundleOf(
                        "is_swipe_offer_success" to true,
                        "is_already_swiped" to isOfferAlreadySwiped
                    )
                )
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = ""
    }

}
