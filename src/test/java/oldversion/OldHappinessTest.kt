/*
 * Fills in the happiness meter and checks the single answer the backend records: the feeling plus
 * three question answers. meter opens the screen through the HAPPINESS_METER extra of
 * SecondDetailActivity, and tap clicks a face by row id and position. The traces fix the mapping:
 * on the meter row, position 1 is happy and 0 is neutral, and on each question row, 0 is happy, 1
 * is neutral and 2 is sad. The first test submits from the meter page, and the second moves to the
 * detail fragment with btn_next and submits there.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.HappinessMeterDetailFragment
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The older version's happiness meter: a feeling and the three questions, sent from the meter or its detail step. */
@RunWith(RobolectricTestRunner::class)
class OldHappinessTest : OldDealsAppTest() {

    private fun meter() = launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java).putExtra("HAPPINESS_METER", true))

    /** Taps the face at this position of the row (a face's image is its row item). */
    private fun tap(root: View, row: Int, position: Int) {
        val list = root.findViewById<RecyclerView>(row).laidOut()
        // A plain row item is clicked itself, while a ViewGroup other than a CardView is clicked
        // through its first child, the face image.
        val item = list.getChildAt(position)
        (if (item is ViewGroup && item !is androidx.cardview.widget.CardView) item.getChildAt(0) else item).performClick()
    }

    @Test
    fun theMeterSendsTheFeelingAndTheAnswers() {
        val activity = meter()
        // The question rows are looked up from the window's root view, because a search under the
        // meter row would find only that row's own children.
        val root = activity.findViewById<View>(R.id.discreteHappinessMeter).rootView
        tap(root, R.id.discreteHappinessMeter, 1)
        tap(root, R.id.recyclerViewEase, 0)
        tap(root, R.id.recyclerViewClarity, 1)
        tap(root, R.id.recyclerViewTechnical, 2)
        activity.findViewById<View>(R.id.btn_submit_happiness).performClick()
        // The single() below also checks that exactly one answer was sent.
        runUntil { backend.state.old.deals.happiness().isNotEmpty() }
        val answer = backend.state.old.deals.happiness().single()
        assertEquals("happy", answer["generalFeedback"].asString)
        assertEquals("happy", answer["easeFeedback"].asString)
        assertEquals("neutral", answer["clarityFeedback"].asString)
        assertEquals("sad", answer["technicalFeedback"].asString)
        assertEquals("mob/happiness/meter", answer["apiPath"].asString)
        // After sending, the screen finishes itself and shows a thank-you toast.
        runUntil { activity.isFinishing }
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDetailStepSendsItsAnswersWithTheFeeling() {
        val activity = meter()
        tap(activity.window.decorView, R.id.discreteHappinessMeter, 0)
        activity.findViewById<View>(R.id.btn_next).performClick()
        runUntil { activity.currentFragment is HappinessMeterDetailFragment }
        // The search runs in the detail fragment's own view, because the question rows and the
        // submit button there belong to that fragment.
        val detail = (activity.currentFragment as HappinessMeterDetailFragment).requireView()
        tap(detail, R.id.recyclerViewEase, 2)
        tap(detail, R.id.recyclerViewClarity, 0)
        tap(detail, R.id.recyclerViewTechnical, 1)
        detail.findViewById<View>(R.id.btn_submit_happiness).performClick()
        runUntil { backend.state.old.deals.happiness().isNotEmpty() }
        val answer = backend.state.old.deals.happiness().single()
        assertEquals("neutral", answer["generalFeedback"].asString)
        assertEquals("sad", answer["easeFeedback"].asString)
        assertEquals("happy", answer["clarityFeedback"].asString)
        assertEquals("neutral", answer["technicalFeedback"].asString)
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
