/*
 * Drives the inquiries and feedback form in the second detail screen. The form is filled in order:
 * the inquiry type from an alert dialog, then a category and a deal from search dialogs, then
 * name, subject and message, and finally submit. The first test checks the ids the server records
 * and that the subject is cleared after the success toast. The second shows that a name containing
 * a digit is stopped on the device with a toast before any request is sent.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import android.app.DialogFragment
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The older version's inquiries and feedback: a complaint about a deal, picked by category, sent. */
@RunWith(RobolectricTestRunner::class)
class OldInquiriesTest : OldDealsAppTest() {

    /** The device's keyboard, which the form asks for its language as text is typed. */
    @Before
    fun keyboard() = shadowOf(context.getSystemService(InputMethodManager::class.java))
        .setCurrentInputMethodSubtype(InputMethodSubtype.InputMethodSubtypeBuilder().setLanguageTag("en").build())

    /**
     * The INQUIRIES_FEEDBACK extra opens the screen on the form.
     */
    private fun form() = launch(SecondDetailActivity::class.java, Intent(context, SecondDetailActivity::class.java).putExtra("INQUIRIES_FEEDBACK", true))

    /** Taps the row of this text in the open search dialog. */
    private fun pick(activity: SecondDetailActivity, text: String) {
        // The search dialog is a platform DialogFragment held by the activity's framework fragment
        // manager. The last one added is the dialog currently open.
        val dialog = activity.fragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        // Rows are TextViews. The first whose text matches is tapped, and first throws if no row
        // has that text.
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.sectioned_recycler_view).laidOut()
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == text }.performClick()
        // One second of looper time lets the dialog close and the choice reach the form.
        waitFor(1)
    }

    @Test
    fun aComplaintAboutADealIsSent() {
        signIn("employee@example.test", "Empl0yee!")
        val form = form()
        // The type label reads Inquiry once the form has loaded its types.
        runUntil { form.findViewById<TextView>(R.id.inquiry_type_tv).text.toString() == "Inquiry" }
        // The email field is prefilled with the signed-in member's email.
        assertEquals("employee@example.test", form.findViewById<EditText>(R.id.reg_et_email).text.toString())

        form.findViewById<View>(R.id.inquiry_click).performClick()
        waitFor(1)
        val types = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Position 1 is the second type. Choosing it shows the category row, and it is sent as
        // typeId 2.
        types.listView.performItemClick(types.listView, 1, 1)
        waitFor(1)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.categoryContainer).visibility)

        form.findViewById<View>(R.id.category_click).performClick()
        waitFor(1)
        pick(form, "Gyms")
        // The category label must update before the deal chooser is opened.
        runUntil { form.findViewById<TextView>(R.id.inquiry_category_tv).text.toString() == "Gyms" }
        form.findViewById<View>(R.id.deal_click).performClick()
        waitFor(1)
        pick(form, "Personal training")

        form.findViewById<EditText>(R.id.editTextUsername).setText("Sara Ahmed")
        form.findViewById<EditText>(R.id.editTextSubject).setText("Closed branch")
        form.findViewById<EditText>(R.id.editTextMessage).setText("The branch was closed at noon.")
        form.findViewById<View>(R.id.btn_submit).performClick()
        // The request is sent off the main thread, so the test polls the server's record.
        runUntil { backend.state.old.accounts.inquiries().isNotEmpty() }
        val sent = backend.state.old.accounts.inquiries().single()
        // The server stores values as they were sent: numbers for the type and category, and a
        // string for the deal.
        assertEquals(2, sent.get("typeId").asInt)
        assertEquals(21, sent.get("categoryId").asInt)
        assertEquals("104-2-21", sent.get("dealId").asString)
        runUntil { ShadowToast.getTextOfLatestToast() == "Your request has been sent." }
        // By the time the success toast shows, the subject field has been cleared.
        assertEquals("", form.findViewById<EditText>(R.id.editTextSubject).text.toString())
    }

    @Test
    fun aNameWithDigitsIsRefused() {
        signIn("employee@example.test", "Empl0yee!")
        val form = form()
        runUntil { form.findViewById<TextView>(R.id.inquiry_type_tv).text.isNotEmpty() }
        // A digit in the name fails the check on the device, so the toast appears at once without
        // any polling.
        form.findViewById<EditText>(R.id.editTextUsername).setText("Sara 2")
        form.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("Please use letters only in the name.", ShadowToast.getTextOfLatestToast())
        // The refused form sent nothing to the server.
        assertEquals(0, backend.state.old.accounts.inquiries().size)
    }
}
