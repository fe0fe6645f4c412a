/*
 * Each frame reads the matrix's current horizontal shift, resets the matrix and applies that shift
 * minus 18; the animator's value itself is never read.
 */
package animation

import android.animation.ValueAnimator
import android.graphics.Matrix
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OnboardingFragment

/**
 * Moves the onboarding's curve image on each frame of the brand image's move to the next page:
 * 18 px further to the left per frame, the way back's MatrixAnimationListener moves it right.
 */
class MatrixUpdateListener(
    kind: Int,
    private val matrix: Matrix,
    private val fragment: OnboardingFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val values = FloatArray(9)
        matrix.getValues(values)
        val currentTranslationX = values[Matrix.MTRANS_X]
        matrix.reset()
        // The reset drops any scale or vertical shift; e.g. a shift of -36 becomes -54 on the next
        // frame.
        matrix.postTranslate(currentTranslationX - 18, 0F)
        fragment.binding!!.ivCurveShape.imageMatrix = matrix
    }
}
