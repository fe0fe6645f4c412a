/*
 * Routes touch events by kind to one screen, casting target to the type that kind expects. Kind 0
 * flags a tap within 300 ms of the previous one as a repeat, kinds 1 and 2 reveal an email input,
 * kind 3 drives a swipe-to-redeem slider, and any other kind picks the complaint feedback type.
 * Only kind 0 leaves the event unconsumed.
 */
package ui.gesture

import android.view.MotionEvent
import android.view.View
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ForgetPasswordFragment
import androidx.lifecycle.viewModelScope
import app.auth3.AuthConfig
import app.category.coroutines.fetchRedeemOffer
import app.ui.binding.FragmentMerchantFeedbackBinding
import app.ui.util.isRtl
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemSwipeOfferSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantFeedbackFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    @Suppress("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        0 -> {
            (target as TapTracker).let { d ->
                when (event!!.action) {
                    MotionEvent.ACTION_UP -> {
                        val x = System.currentTimeMillis() - d.lastTapTime
                        // A tap more than 300 ms after the previous one is not a repeat.
                        if (x !in 0L..300L) d.isRepeatTap = false
                        d.onTap()
                        // Set after onTap so the next tap sees it; e.g. taps at 1000 and 1200 ms
                        // give x = 200, which is in range, so the flag stays true.
                        d.isRepeatTap = true
                        d.lastTapTime = System.currentTimeMillis()
                    }
                }
            }
            false
        }
        // Fires on every action of the gesture, not just ACTION_UP, and consumes it.
        1 -> { (target as ForgetPasswordFragment).let { f -> f.showEmailInput() };true }
        2 -> { (target as SignInFragment).let { f -> f.showEmailInput() };true }
        3 -> {
            (target as RedeemSwipeOfferSheet).let { b ->
                if (!b.isSwipeCompleted) {
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Stores the finger-to-view distance, with the sign flipped for
                            // right-to-left layouts, so MOVE can rebuild the view position from
                            // the finger.
                            b.dragOffsetX = if (isRtl()) {
                                event.rawX - v!!.x
                            } else {
                                v!!.x - event.rawX
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // Releasing before the end snaps the slider back over 400 ms.
                            if (isRtl()) {
                                if (b.dragStartX > b.maxSliderX) {
                                    b.animateSlider(v!!, b.minSliderX, 400)
                                }
                            } else {
                                if (b.dragStartX < b.maxSliderX) {
                                    b.animateSlider(v!!, 0F, 400)
                                }
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Follows the finger; e.g. left-to-right with view x 10 and down rawX
                            // 50 gives an offset of -40, so a move to rawX 120 yields 80.
                            b.dragStartX = if (isRtl()) {
                                event.rawX - b.dragOffsetX
                            } else {
                                event.rawX + b.dragOffsetX
                            }
                            // Clamping makes the value equal maxSliderX exactly once the finger
                            // passes the end, which the equality check below relies on; the bound
                            // order swaps for right-to-left.
                            b.dragStartX = if (isRtl()) {
                                b.dragStartX.coerceIn(b.maxSliderX, b.minSliderX)
                            } else {
                                b.dragStartX.coerceIn(b.minSliderX, b.maxSliderX)
                            }
                            b.animateSlider(v!!, b.dragStartX, 0)
                            if (b.dragStartX == b.maxSliderX) {
                                // Set before the request so later touches are ignored and the
                                // request is sent only once.
                                b.isSwipeCompleted = true
                                // Null fields go out as empty strings.
                                val r = AuthConfig.buildRequestMap()
                                r["outlet_id"] = b.outletId ?: ""
                                r["offer_id"] = b.merchantOffer?.id ?: ""
                                r["transaction_id"] = b.transactionId ?: ""
                                r["product_id"] = b.merchantOffer?.productId ?: ""
                                r["outlet_pin"] = b.merchantPin ?: ""
                                r["offer_redemption_type"] = b.merchantOffer?.offerRedemptionType ?: ""
                                // Runs on the IO dispatcher in the view model's scope, so clearing
                                // the view model cancels it.
                                b.viewModel.let { viewModel: CategoryViewModel ->
                                    viewModel.viewModelScope.launch(Dispatchers.IO) { fetchRedeemOffer(viewModel, r) }
                                }
                            }
                        }
                    }
                }
            };true
        }
        else -> {
            (target as MerchantFeedbackFragment).let { f ->
                val c = f.binding!! as FragmentMerchantFeedbackBinding
                // Marks complaint as the chosen type and unselects suggestion before refreshing
                // the submit state.
                c.tvComplainTitle.isSelected = true
                c.tvSuggestionTitle.isSelected = false
                f.feedbackType = "complain"
                f.updateSubmitState()
            }
            true
        }
    }
}
