/*
 * Updates an animation target on each frame, with caseIndex choosing how. Cases 0 to 2 read the
 * animated value as a Float: case 0 passes it to applyValue, and cases 1 and 2 set it as the alpha
 * of an icon view. Any other index reads the value as an Int width for the redeem sheet's slider
 * background. The target's type must match the index, or the cast throws ClassCastException.
 */
package app.ui.listeners

import android.animation.ValueAnimator
import animation.FloatAnimationTarget
import app.ui.binding.SheetRedeemSwipeOfferBinding
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemSwipeOfferSheet
import icons.InputIconFadeDelegate
import icons.StartIconFadeDelegate

class SwitchingAnimatorListener<T>(
    val target: T,
    val caseIndex: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(caseIndex) {
            0 -> {
                val t = target as FloatAnimationTarget
                val alpha = animator.animatedValue as Float
                t.applyValue(alpha)
            }
            1 -> {
                val t = target as InputIconFadeDelegate
                val alpha = animator.animatedValue as Float
                t.iconView.alpha = alpha
            }
            2 -> {
                val t = target as StartIconFadeDelegate
                val alpha = animator.animatedValue as Float
                t.iconView.alpha = alpha
            }
            else -> { // case 3
                val t = target as RedeemSwipeOfferSheet
                val width = animator.animatedValue as Int
                // Assigning layoutParams back to the view makes it request a new layout. Changing
                // lp.width alone would not resize the view on screen.
                val lp = (t.binding as SheetRedeemSwipeOfferBinding).viewSliderBg.layoutParams
                lp.width = width
                (t.binding as SheetRedeemSwipeOfferBinding).viewSliderBg.layoutParams = lp
            }
        }
    }
}
