/*
 * On each touch event, caseIndex picks which screen action to run on target. The Boolean result
 * tells the view system whether the event was consumed. Cases 0 and 4 return false, so the touched
 * view still does its own handling. Every other case returns true and consumes every event of the
 * gesture (down, move and up). Its action therefore runs again on each event, not once per tap.
 */
package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.google.android.material.search.SearchView
import alraro.esaad.ae.esaad_alraro.databinding.FragmentHappinessMeterRatingBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.HappinessMeterRatingFragment
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ForgetPasswordFragment
import app.ui.binding.FragmentMerchantFeedbackBinding
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantFeedbackFragment
import alraro.esaad.ae.esaad_alraro.databinding.FragmentContactUsBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ContactUsFragment

// Touch listener shared by several screens; caseIndex selects the handling applied to target.
class SwitchingTouchListener<T>(
    val target: T,
    val caseIndex: Int
) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when(caseIndex) {
            0 -> {
                val t = target as SearchView
                // The keyboard is hidden only when softInputMode is SOFT_INPUT_ADJUST_NOTHING. The
                // touch is never consumed here.
                if (t.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) t.clearFocusAndHideKeyboard()
                return false
            }
            1 -> {
                val t = target as ForgetPasswordFragment
                t.showMobileInput()
                return true
            }
            2 -> {
                val t = target as SignInFragment
                t.showMobileInput()
                return true
            }
            3 -> {
                val t = target as MerchantFeedbackFragment
                val b = t.binding as FragmentMerchantFeedbackBinding
                b.suggestionOption.isSelected = true
                b.otherFeedbackOption.isSelected = false
                // Selecting the suggestion option deselects the other option, then records
                // "suggestion" as the type. updateSubmitState is called last, after the selection
                // and type have changed.
                t.feedbackType = "suggestion"
                t.updateSubmitState()
                return true
            }
            4 -> {
                val t = target as ContactUsFragment
                // Keep the parent from intercepting touches on this field until the finger is lifted.
                if (view == (t.binding as FragmentContactUsBinding).etDescription) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Masking with 0xFF drops the pointer-index bits, in the same way as
                    // actionMasked. When the finger is lifted, interception is allowed again.
                    if (motionEvent.action.and(0xFF) == MotionEvent.ACTION_UP) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false lets the description field handle the touch itself, for example
                // for scrolling or placing the cursor.
                return false
            }
            else -> {
                // This branch runs for index 5 and for any index not matched above. It records
                // NEUTRAL, selects only the neutral option and then shows the questions.
                val t = target as HappinessMeterRatingFragment
                t.overallRating = "NEUTRAL"
                val b = t.binding as FragmentHappinessMeterRatingBinding
                b.negativeOption.isSelected = false
                b.neutralOption.isSelected = true
                b.positiveOption.isSelected = false
                t.showQuestions()
                return true
            }
        }
    }

}
