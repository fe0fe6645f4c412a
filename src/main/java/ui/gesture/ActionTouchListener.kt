package ui.gesture

import android.view.MotionEvent
import android.view.View
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ForgetPasswordFragment
/* with their screens, when they join:
import androidx.lifecycle.viewModelScope
import app.auth3.AuthConfig
import app.category.coroutines.RedeemOfferFetcher
import app.ui.binding.FragmentMerchantFeedbackBinding
import app.ui.util.isRtl
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemSwipeOfferSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantFeedbackFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import eq.k_2
import ts.e_2
import ts.w0_2
*/

/**
 * Behaviour depends on kind: 0 tracks taps, 1 and 2 show email input, 3 drives the swipe-to-redeem
 * thumb, and any other value selects complaint feedback. target must match kind, or the cast
 * throws.
 */
class ActionTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    @Suppress("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        /* with their screens, when they join:
        0 -> {
            (target as TapTracker).let { d ->
                when (event!!.action) {
                    MotionEvent.ACTION_UP -> {
                        // This is negative if the clock moved back, which also counts as not a
                        // repeat.
                        val x = System.currentTimeMillis() - d.lastTapTime
                        // A tap more than 300 ms after the previous one is not a repeat.
                        if (x !in 0L..300L) d.isRepeatTap = false
                        d.onTap()
                        // Set after onTap, so onTap sees false on a first tap and true on taps
                        // within 300 ms of the last one.
                        d.isRepeatTap = true
                        d.lastTapTime = System.currentTimeMillis()
                    }
                }
            }
            // Not consumed, so the view still handles the event itself.
            false
        }
        */
        // Any action, not only ACTION_UP, calls showEmailInput.
        1 -> { (target as ForgetPasswordFragment).let { f -> f.showEmailInput() };true }
        2 -> { (target as SignInFragment).let { f -> f.showEmailInput() };true }
        /* with its screen, when it joins:
        3 -> {
            (target as RedeemSwipeOfferSheet).let { b ->
                if (!b.isRedeemed) {
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The offset between finger and thumb is kept while moving, so the
                            // thumb follows the finger's travel without jumping to it.
                            b.touchOffset = if (isRtl) {
                                event.rawX - v!!.x
                            } else {
                                v!!.x - event.rawX
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // Releasing short of endX sends the thumb back to its start. Reaching
                            // endX leaves it there.
                            if (isRtl) {
                                if (b.currentX > b.endX) {
                                    b.moveThumb(v!!, b.startX, 400)
                                }
                            } else {
                                if (b.currentX < b.endX) {
                                    b.moveThumb(v!!, 0F, 400)
                                }
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            b.currentX = if (isRtl) {
                                event.rawX - b.touchOffset
                            } else {
                                event.rawX + b.touchOffset
                            }
                            b.currentX = if (isRtl) {
                                k_2.b(b.currentX, b.endX, b.startX)
                            } else {
                                k_2.b(b.currentX, b.startX, b.endX)
                            }
                            b.moveThumb(v!!, b.currentX, 0)
                            // Fires once, because isRedeemed is set before the request and every
                            // later event on this sheet is ignored.
                            if (b.currentX == b.endX) {
                                b.isRedeemed = true
                                val r = AuthConfig.buildRequestMap()
                                // Missing values are sent as empty strings, not left out.
                                r["outlet_id"] = b.outletId ?: ""
                                r["offer_id"] = b.offer?.id ?: ""
                                r["transaction_id"] = b.transactionId ?: ""
                                r["product_id"] = b.offer?.productId ?: ""
                                r["outlet_pin"] = b.outletPin ?: ""
                                r["offer_redemption_type"] = b.offer?.offerRedemptionType ?: ""
                                b.viewModelLazy.value.let { viewModel: CategoryViewModel ->
                                    e_2.d(viewModel.viewModelScope, w0_2.b, 0, RedeemOfferFetcher(viewModel, r, null), 2)
                                }
                            }
                        }
                    }
                }
            };true
        }
        */
        else -> {
            /* with its screen, when it joins:
            (target as MerchantFeedbackFragment).let { f ->
                val c = f.binding!! as FragmentMerchantFeedbackBinding
                // Marks complaint as the chosen type on any touch action, then refreshes the
                // submit state.
                c.complainButton.isSelected = true
                c.otherTypeButton.isSelected = false
                f.feedbackType = "complain"
                f.updateSubmitState()
            } */
            true
        }
    }
}
