/*
 * On each frame, reads the matrix's current X translation, resets the matrix and sets it to that X
 * plus 18 with Y at zero, then applies it to the curve image. The animator's value is not used, so
 * the shift grows with the number of frames: 10 frames move it 180 px.
 */
package app.hilt

import android.animation.ValueAnimator
import android.graphics.Matrix
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OnboardingFragment

class MatrixAnimationListener(
    private val matrix: Matrix,
    private val fragment: OnboardingFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val values = FloatArray(9)
        matrix.getValues(values)
        val currentTranslationX = values[Matrix.MTRANS_X]
        matrix.reset()
        // Shift the image 18 px further to the right on every frame
        matrix.postTranslate(
            currentTranslationX + 18,
            0F
        )
        // The fragment's binding must be non-null here, or the !! throws.
        with(fragment.binding!!) {
            ivCurveShape.imageMatrix = matrix
        }
    }
}
