/*
 * Checks a retail user's profile screen and the map picker that sets the profile's address. The
 * Places shadow replaces the platform Geocoder for every test in the class: it answers one fixed
 * Dubai address, takes the country from a static field, and records which thread asked. located
 * waits on that record, so each test opens the map picker and calls located before it saves. A
 * saved place lands in storage's user, and a freshly launched profile then shows it.
 */
package oldversion

import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity
import alraro.esaad.ae.esaad_alraro.ui.user.profile.ProfileActivity
import alraro.esaad.ae.esaad_alraro.ui.user.profile.UserMapLocationFragment
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The older version's profile and its map location. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OldProfileTest.Places::class])
class OldProfileTest : OldAppTest() {

    /** The device's geocoder: a place in Dubai answers for any point, in [country]; [lookup] is the thread that asked last. */
    @Implements(Geocoder::class)
    class Places {
        /**
         * Both fields are static and so shared across tests. country is restored in a finally
         * block by the test that clears it, and lookup is volatile because the geocoding thread
         * writes it while the test thread polls it.
         */
        companion object { var country: String? = "United Arab Emirates"; @Volatile var lookup: Thread? = null }

        /**
         * The point and max are ignored, so every call returns the same single address at 25.2,
         * 55.27.
         */
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
            listOf(Address(Locale.ENGLISH).apply {
                setAddressLine(0, "Sheikh Zayed Road, Dubai"); countryName = country
                this.latitude = 25.2; this.longitude = 55.27
            }).also { lookup = Thread.currentThread() }
    }

    /** The map centre's lookup, which keeps off the main thread, has answered and its place is applied. */
    private fun located() {
        // The first wait gives the picker time to start its lookup, the loop then polls for up to
        // 5000 ms, and the !! fails the test if no lookup came.
        waitFor(1)
        val deadline = System.currentTimeMillis() + 5_000
        while (Places.lookup == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // lookup is cleared so that a later call to located waits for a new lookup and not the old
        // one.
        val lookup = Places.lookup!!.also { Places.lookup = null }
        assertNotSame(Thread.currentThread(), lookup)
        // The join waits for the lookup thread to end, and waitFor(0) then runs whatever it posted
        // to the main thread.
        lookup.join()
        waitFor(0)
    }

    private fun retailer() = UserProfile().apply {
        // This is a retail user, so the profile is expected to hide the employee id row.
        userId = 12; firstName = "Omar"; lastName = "Khalid"; email = "retailer@example.test"; userType = "retail_user"; companyName = "Pulse Gym"
    }

    @Test
    fun theProfileShowsTheUserAndSavesAPlacePickedOnTheMap() {
        storage.saveUser(retailer())
        val main = launch(NavBarActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        // Picking the profile tab starts ProfileActivity instead of showing a fragment, so the
        // test checks the started intent and then launches the screen itself.
        assertEquals(ProfileActivity::class.java.name, started(main)!!.component!!.className)

        val profile = launch(ProfileActivity::class.java)
        assertEquals("Omar Khalid", profile.findViewById<TextView>(R.id.textViewName).text.toString())
        assertEquals("Pulse Gym", profile.findViewById<EditText>(R.id.tv_branch_profile).text.toString())
        assertEquals(View.GONE, profile.findViewById<View>(R.id.ll_employeeid_container).visibility)

        profile.findViewById<View>(R.id.textViewLocation).performClick()
        // The map picker is launched from the exact intent the profile started, so it gets the
        // profile's extras and opens UserMapLocationFragment.
        val map = launch(SecondDetailActivity::class.java, Intent(started(profile)!!))
        assertTrue(map.currentFragment is UserMapLocationFragment)
        located()
        // Saving through the menu writes the geocoded address and coordinates to storage and
        // finishes the picker.
        shadowOf(map).clickMenuItem(R.id.action_save)
        val user = storage.user!!
        assertEquals("Sheikh Zayed Road, Dubai", user.address)
        assertEquals(25.2, user.latitude!!, 1e-9)
        assertTrue(map.isFinishing)

        val back = launch(ProfileActivity::class.java)
        assertEquals("Sheikh Zayed Road, Dubai", back.findViewById<TextView>(R.id.textViewLocation).text.toString())
    }

    @Test
    fun aPlaceWithoutACountryKeepsTheAddress() {
        storage.saveUser(retailer().apply { address = "Al Wasl Road" })
        val profile = launch(ProfileActivity::class.java)
        profile.findViewById<View>(R.id.textViewLocation).performClick()
        // The country is cleared after the profile opens but before the picker launches, so only
        // the picker's lookup sees a place with no country.
        Places.country = null
        try {
            val map = launch(SecondDetailActivity::class.java, Intent(started(profile)!!))
            located()
            shadowOf(map).clickMenuItem(R.id.action_save)
        } finally {
            Places.country = "United Arab Emirates"
        }
        // With no country on the place, saving leaves the stored address unchanged.
        assertEquals("Al Wasl Road", storage.user!!.address)
    }

    @Test
    fun namesAndPhoneAreEditedAndSaved() {
        storage.saveUser(retailer())
        val profile = launch(ProfileActivity::class.java)
        val edit = profile.findViewById<View>(R.id.ivEditSave)
        // The same button first turns edit mode on and then, clicked again after the changes,
        // saves them.
        edit.performClick()
        profile.findViewById<EditText>(R.id.tv_first_name).setText("Omar Ali")
        profile.findViewById<EditText>(R.id.textViewPhone).setText("+971509998877")
        edit.performClick()
        assertEquals("Omar Ali", storage.user!!.firstName)
        assertEquals("+971509998877", storage.user!!.mobileNumber)
        // The shown name joins the edited first name with the unchanged last name.
        assertEquals("Omar Ali Khalid", profile.findViewById<TextView>(R.id.textViewName).text.toString())
    }

}
