package app.di.fragments

import android.view.MotionEvent
import android.view.View
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.HappinessMeterRatingFragment

/**
 * Touch listener for the rating faces in HappinessMeterRatingFragment.
 *
 * Mode 0 → sets `overallRating = "SAD"` and selects the sad face.
 * Otherwise → sets `overallRating = "HAPPY"` and selects the happy face.
 * The touch is always consumed.
 */
class HappinessFaceTouchListener(
    private val fragment: HappinessMeterRatingFragment,
    private val index: Int,
) : View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent?,
    ): Boolean {
        // Runs on every touch event, including down, move and up, so the rating is set and
        // questions shown repeatedly during one touch.
        when (index) {
            0 -> {
                HappinessMeterRatingFragment.DEFAULT_INDEX
                fragment.overallRating = "SAD"
                // All three faces are set each time so exactly one stays selected; the neutral
                // face is never chosen here.
                fragment.binding!!.sadFace.isSelected = true
                fragment.binding!!.neutralFace.isSelected = false
                fragment.binding!!.happyFace.isSelected = false
                fragment.showQuestions()
                // Returning true consumes the event, so the view's own click handling never runs.
                return true
            }
            else -> {
                HappinessMeterRatingFragment.DEFAULT_INDEX
                fragment.overallRating = "HAPPY"
                fragment.binding!!.sadFace.isSelected = false
                fragment.binding!!.neutralFace.isSelected = false
                fragment.binding!!.happyFace.isSelected = true
                fragment.showQuestions()
                return true
            }
        }
    }
}
