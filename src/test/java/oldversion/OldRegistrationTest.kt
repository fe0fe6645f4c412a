/*
 * Walks a retailer through registration from the login screen. The form has three steps: personal
 * details, contact details and company details. The test moves between them with btn_next and
 * confirms each step by the current fragment's type. E-mail availability is checked when the field
 * loses focus, so leave() calls the focus listener directly. pick() handles the pickers, whether
 * they are shown as a RecyclerView or a ListView. At the end, the new account signs in through the
 * API client directly, which shows the registration reached the backend.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder
import alraro.esaad.ae.esaad_alraro.ui.user.LoginActivity
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.ContactInfoFragment
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.RegistrationActivity
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.RetailerAdditionalInfoFragment
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older version's sign-up from the login: a retailer's personal, contact and company steps, then signing in. */
@RunWith(RobolectricTestRunner::class)
class OldRegistrationTest : OldDealsAppTest() {

    /** Leaves an e-mail field, which checks it with the server. */
    private fun leave(field: EditText) = field.onFocusChangeListener.onFocusChange(field, false)

    /** Taps the item of this text in the latest picker. */
    private fun pick(text: String) {
        // The picker's list is taken as the first child of the dialog's content frame, so both
        // picker kinds must put their list there.
        val content = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content) as android.view.ViewGroup
        when (val list = content.getChildAt(0)) {
            is RecyclerView -> {
                // RecyclerView rows exist only after layout, so the list is laid out before its
                // children are searched for a matching title; the click goes to the row's
                // ll_department view.
                list.laidOut()
                (0 until list.childCount).map { list.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.textViewTitle).text.toString() == text }
                    .findViewById<View>(R.id.ll_department).performClick()
            }
            is ListView -> {
                // The 4000-pixel height lets every row become a child, so getChildAt(position)
                // matches the adapter position as long as the first row is at the top.
                list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
                list.performItemClick(list.getChildAt(position), position, position.toLong())
            }
        }
        // One wait lets the picker's selection settle before the next step reads or clicks.
        waitFor(1)
    }

    @Test
    fun aRetailerSignsUpAfterATakenEmailAndSignsIn() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.card_sign_up).performClick()
        login.findViewById<View>(R.id.sign_up_retailer).performClick()
        // The intent started by choosing the retailer sign-up is passed on, so
        // RegistrationActivity receives the extras that select the retailer form.
        val form = launch(RegistrationActivity::class.java, started(login))
        waitFor(1)
        form.findViewById<EditText>(R.id.reg_et_first_name).setText("Mona")
        form.findViewById<EditText>(R.id.reg_et_last_name).setText("Saeed")
        form.findViewById<View>(R.id.city_click).performClick()
        pick("Dubai")
        form.findViewById<EditText>(R.id.reg_et_address).setText("Al Barsha")
        form.findViewById<View>(R.id.btn_next).performClick()
        waitFor(1)
        assertTrue(form.currentFragment is ContactInfoFragment)

        val email = form.findViewById<EditText>(R.id.reg_et_email)
        form.findViewById<EditText>(R.id.reg_et_mobile_number).setText("971501234567")
        email.setText("retailer@example.test")
        form.findViewById<EditText>(R.id.reg_et_confirm_email).setText("retailer@example.test")
        leave(email)
        runUntil { ShadowToast.getTextOfLatestToast() == "This e-mail is already registered" }
        // After the taken e-mail is rejected, next must keep the form on the contact step.
        form.findViewById<View>(R.id.btn_next).performClick()
        waitFor(1)
        assertTrue(form.currentFragment is ContactInfoFragment)

        email.setText("mona@example.test")
        form.findViewById<EditText>(R.id.reg_et_confirm_email).setText("mona@example.test")
        leave(email)
        runUntil { ShadowToast.getTextOfLatestToast() == "The e-mail is available" }
        form.findViewById<View>(R.id.btn_next).performClick()
        waitFor(1)
        assertTrue(form.currentFragment is RetailerAdditionalInfoFragment)

        form.findViewById<View>(R.id.company_click).performClick()
        pick("Blue Cafe")
        // The condition clicks branch_click on every check, and passes only once the latest dialog
        // differs from the one captured before that click. The branch picker therefore keeps being
        // retried until the branches for the chosen company can open a new dialog.
        runUntil { ShadowDialog.getLatestDialog().also { form.findViewById<View>(R.id.branch_click).performClick() } !== ShadowDialog.getLatestDialog() }
        pick("Blue Cafe Jumeirah")
        form.findViewById<View>(R.id.pref_lang_click).performClick()
        waitFor(1)
        val languages = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The first language in the list is taken; the row index and the id are both 0.
        languages.listView.performItemClick(languages.listView, 0, 0)
        waitFor(1)
        form.findViewById<EditText>(R.id.reg_et_password).setText("Mona2026!")
        form.findViewById<EditText>(R.id.reg_et_confirm_pass).setText("Mona2026!")
        form.findViewById<View>(R.id.btn_next).performClick()
        // Finishing the form after the last next marks a successful registration, confirmed by the
        // thank-you toast.
        runUntil { form.isFinishing }
        assertEquals("Thank you for registering, you can sign in now", ShadowToast.getTextOfLatestToast())

        val api = ApiClientBuilder(context).apiRequest
        // The login response's token is stored so the following profile request is made as the new
        // user.
        storage.setAccessToken(api.login(mapOf("email" to "mona@example.test", "password" to "Mona2026!")).execute().body()!!.data.accessToken)
        assertEquals("Mona", api.fetchUserProfile("en").execute().body()!!.data.firstName)
    }
}
