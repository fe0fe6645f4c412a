/*
 * A one-shot layout listener. It reads the measured widths only after layout, then removes itself.
 */
package sheet

import android.view.ViewTreeObserver
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemSwipeOfferSheet
import app.ui.util.isRtl

/**
 * Once the swipe sheet's arrow is laid out, sets the slider's bounds: the arrow starts at the
 * reading direction's start (the right end in RTL) and the swipe completes at the other end.
 */
class GlobalLayoutListener(private val sheet: RedeemSwipeOfferSheet) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val binding = sheet.binding
        // Removed first, so later layouts do not reset the slider.
        binding.ivSliderArrow.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The travel width is the track width minus the arrow width. For example, a 300 px track
        // and a 60 px arrow give 240; a wider arrow clamps to 0.
        val end = (binding.clSlider.width - binding.ivSliderArrow.width).toFloat().coerceAtLeast(0f)
        sheet.minSliderX = if (isRtl()) end else 0f
        sheet.maxSliderX = if (isRtl()) 0f else end
        // The drag starts at the start bound in either reading direction.
        sheet.dragStartX = sheet.minSliderX
    }
}
