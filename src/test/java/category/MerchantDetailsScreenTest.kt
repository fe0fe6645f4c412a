package category

import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.ChangeOutletSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.MerchantRatingSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemMerlinInStoreOfferSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemShowAndGoOfferSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemSwipeOfferSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemSwipeOfferSuccessSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDetailFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDirections
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantHuaweiDirections
import alraro.esaad.ae.esaad_alraro.common.presentation.activities.WebViewActivity
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantFeedbackFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OfferTermsAndConditionsFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthConfig
import app.common.BaseFragment
import app.snackbar.SnackbarUtils
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import ui.sheets.CongratulationsSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.io.ByteArrayInputStream
import java.net.BindException

/**
 * Merchant details: a merchant's card on the Categories tab and a `merchant` link on home open the
 * merchant, its outlet, offers and ratings from `merchants/{id}` and
 * `merchant/ratings`; its box adds the outlet to the favourites.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantDetailsScreenTest {

    /**
     * Assigned in setUp and replaced on each retry until one start succeeds.
     */
    private lateinit var backend: BackendServer
    /**
     * Built with the test instance, so its server is already listening before setUp asks it for
     * the seed. JUnit 4 builds a new instance for each test method, so each test gets its own held
     * server.
     */
    private val icons = HeldIcons()
    /**
     * Set only by openTab; details, shown and most tests read it, so openTab (directly or through
     * seaGrill or openMerchant) has to run first.
     */
    private lateinit var landing: NavHostFragment

    @Before
    fun setUp() {
        // The snackbar field is static and outlives a test, so it is cleared here; otherwise a
        // wait for a non-null snackbar could pass on the previous test's message.
        SnackbarUtils.currentSnackbar = null
        // The previous test's server may still hold the port, so binding is retried every 50 ms
        // for up to 5 seconds. After that the last BindException is rethrown.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // The port is taken from the app's configured base URL, so the app's requests
                // reach this server without any change to the app.
                backend = BackendServer(java.net.URI(app.auth3.EnvironmentConfig.baseUrl).port, icons.state()).start()
                break
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
        val auth = backend.state.auth
        // A stored token makes the splash treat the member as signed in.
        AuthConfig.appSharedStorage.saveToken(auth.openSession(auth.find("member@example.test", null)))
    }

    /**
     * Read straight from the backend's state, not through the app. Tests take first() as the
     * newest redemption.
     */
    private fun redemptions() = backend.state.redemptions(backend.state.auth.find("member@example.test", null))

    @After
    fun tearDown() {
        backend.stop()
        // close() counts the latch down before stopping, so an icon request still waiting in the
        // handler returns instead of blocking for up to 10 seconds.
        icons.close()
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms so posted work and finished
     * network callbacks run. It returns silently on timeout, so callers assert afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle runs whatever the last check itself triggered.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The landing from the splash (stored session), on [tab] once it shows [text]. */
    private fun openTab(tab: Int, text: String): Fragment {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        // The main graph first shows the splash; this waits until it has moved to the
        // bottom-navigation destination.
        waitFor { host.navController.currentDestination?.id == R.id.bottom_item_navigation }
        val landingFragment = host.childFragmentManager.primaryNavigationFragment!!
        // The bottom-navigation fragment hosts its own NavHostFragment; tab destinations and
        // details live in that inner host.
        landing = landingFragment.childFragmentManager.findFragmentById(R.id.landingHostFragment) as NavHostFragment
        landingFragment.requireView().findViewById<BottomNavigationView>(R.id.bottomNav).findViewById<View>(tab).performClick()
        // Waits until the tab's current fragment shows text, so its first backend call has
        // finished.
        waitFor { landing.childFragmentManager.primaryNavigationFragment?.view?.let { texts(it).contains(text) } == true }
        return landing.childFragmentManager.primaryNavigationFragment!!
    }

    /** The merchant details once they show [text]. */
    fun details(text: String): MerchantDetailFragment {
        waitFor { (landing.childFragmentManager.primaryNavigationFragment as? MerchantDetailFragment)?.view?.let { texts(it).contains(text) } == true }
        return landing.childFragmentManager.primaryNavigationFragment as MerchantDetailFragment
    }

    /**
     * Collects visible text depth-first; a view that is not VISIBLE cuts off its whole subtree.
     * CompoundButtons are left out, so a checkbox's label never counts as shown text.
     */
    private fun texts(v: View): List<String> {
        val out = ArrayList<String>()
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView && v !is CompoundButton) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
        return out
    }

    /** The card that shows [text]: the nearest view around the text that takes taps. */
    private fun card(v: View, text: String): View? {
        // Finds the first visible TextView whose text equals text exactly; a substring does not
        // match.
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Climbs from the found text through its parents to the first view with a click listener.
        // It returns null when the text is absent or no ancestor is clickable.
        return generateSequence(find(v)) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
    }

    @Test
    fun aMerchantsCardOpensItsDetailsAndItsBoxMakesTheOutletAFavourite() {
        val categories = openTab(R.id.category_navigation, "Sea Grill Corniche")
        card(categories.requireView(), "Sea Grill Corniche")!!.performClick()
        // Waiting on the review count makes sure the ratings call has come back as well as the
        // merchant call.
        val screen = details("(1 reviews)")

        assertEquals(R.id.merchantDetailFragment, landing.navController.currentDestination?.id)
        val shown = texts(screen.requireView())
        // The whole list goes into the failure message, so a failure shows what was actually on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Sea Grill Corniche", "Corniche", "5.0", "(1 reviews)",
            "Change outlet", "Fresh fish on the corniche.", "Seafood", "Dinner offers", "Dinner deal", "25% off dinner",
            "+97140000104", "book@seagrill.example.test", "https://seagrill.example.test")))
        // Lunch deal belongs to the Marina outlet (see changeOutletShowsThePickedOutletsOffers),
        // so only the Corniche outlet's offers are shown.
        assertFalse(shown.contains("Lunch deal"))

        assertFalse(backend.state.isFavourite("104"))
        // The box sits on the details screen; the tap has to reach the backend for outlet 104.
        screen.binding!!.cbFavourite.performClick()
        waitFor { backend.state.isFavourite("104") }
        assertTrue(backend.state.isFavourite("104"))
    }

    @Test
    fun aMerchantLinkOnHomeOpensItsMerchantAtItsFirstOutlet() {
        // A featured brand's link names the merchant only.
        val screen = openMerchant("esaadcard://merchant?merchant_id=204", "Dinner deal")

        assertEquals(R.id.merchantDetailFragment, landing.navController.currentDestination?.id)
        assertTrue(texts(screen.requireView()).containsAll(listOf("Sea Grill Corniche", "Change outlet")))
    }

    @Test
    fun aFailedMerchantCallShowsItsMessage() {
        // The failure is registered before the details are opened, so the very first merchants/204
        // call returns 503 with this message.
        backend.state.fail("api/merchants/204", 503, "Merchants are resting")
        val categories = openTab(R.id.category_navigation, "Sea Grill Corniche")
        card(categories.requireView(), "Sea Grill Corniche")!!.performClick()
        waitFor { SnackbarUtils.currentSnackbar != null }

        assertEquals("Merchants are resting",
            SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString())
        // Even on failure the navigation to the details has happened; the message shows over that
        // screen.
        assertTrue(landing.childFragmentManager.primaryNavigationFragment is MerchantDetailFragment)
    }

    /** Sea Grill's details, opened from its card on the Categories tab. */
    private fun seaGrill(): MerchantDetailFragment {
        val categories = openTab(R.id.category_navigation, "Sea Grill Corniche")
        card(categories.requireView(), "Sea Grill Corniche")!!.performClick()
        return details("Dinner deal")
    }

    @Test
    fun changeOutletShowsThePickedOutletsOffers() {
        val screen = seaGrill()
        screen.binding!!.tvChangeOutlet.performClick()
        // The sheet is shown as a child of the details fragment, tagged with its class name, and
        // idling lets the transaction run.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.childFragmentManager.findFragmentByTag(ChangeOutletSheet::class.java.name) as ChangeOutletSheet
        val change = sheet.binding.btnChange
        // Change stays disabled until an outlet is picked.
        assertFalse(change.isEnabled)
        val outlets = sheet.binding.rvOutlets
        (0 until outlets.childCount).map { outlets.getChildAt(it).findViewById<RadioButton>(R.id.rbName) }
            .single { it.text == "Marina Mall" }.performClick()
        assertTrue(change.isEnabled)
        change.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After Change, the header, contact details and offers all come from the picked outlet.
        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Sea Grill Marina", "Marina Mall", "Lunch deal", "+97140000108")))
        assertFalse(shown.contains("Dinner deal"))
    }

    @Test
    fun feedbackWithAPhotoReachesTheBackendAndGoesBack() {
        val details = seaGrill()
        details.binding!!.clFeedback.performClick()
        // The feedback row navigates inside the landing host, not to a sheet.
        waitFor { landing.childFragmentManager.primaryNavigationFragment is MerchantFeedbackFragment }
        val screen = landing.childFragmentManager.primaryNavigationFragment as MerchantFeedbackFragment
        waitFor { screen.view != null }
        val form = screen.binding!!
        // A touch-down on the suggestion title picks that feedback type; the backend later records
        // it as suggestion.
        form.tvSuggestionTitle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // An empty comment sends nothing.
        form.etComment.setText("   ")
        // Whitespace only keeps Submit disabled.
        assertFalse(form.btnSubmit.isEnabled)

        form.etComment.setText("Lovely terrace")
        val photo = Uri.parse("content://photos.test/picked/terrace.jpg")
        // Robolectric's content resolver serves these 64 bytes (0 to 63) for the URI, which is
        // where the backend's "(64 bytes)" comes from.
        shadowOf(screen.requireContext().contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        form.tvAttachmentTitle.performClick()
        val activity = shadowOf(screen.requireActivity())
        // The attachment row starts an activity for a result; receiveResult hands back RESULT_OK
        // with the picked photo's URI as if a picker had answered.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("terrace.jpg", form.tvFileName.text.toString())
        form.btnSubmit.performClick()
        // A successful submit pops back to the details.
        waitFor { landing.childFragmentManager.primaryNavigationFragment is MerchantDetailFragment }

        val kept = backend.state.feedback().single()
        assertEquals("204", kept.get("merchant_id").asString)
        assertEquals("suggestion", kept.get("feedback_type").asString)
        assertEquals("Lovely terrace", kept.get("comment").asString)
        assertTrue(kept.get("attachment").asString, kept.get("attachment").asString.endsWith("(64 bytes)"))
    }

    /** The merchant of a `merchant` link from home, once its details show [text]. */
    private fun openMerchant(link: String, text: String): MerchantDetailFragment {
        // "Hi Test" is the home greeting, shown once home has loaded.
        val home = openTab(R.id.home_navigation, "Hi Test") as BaseFragment<*>
        // handleDeepLink reads the link from the activity's intent, so the data has to be set
        // first.
        home.requireActivity().intent.data = Uri.parse(link)
        home.handleDeepLink(sourceScreen = "HOME_SCREEN")
        return details(text)
    }

    /**
     * Waits for the newest fragment of type T in the landing host to have a view; sheets and
     * screens both end up there. It is reified because the is-check needs the runtime type.
     * Because it takes the last one, a sheet shown again after going back is the fresh instance.
     */
    private inline fun <reified T : Fragment> shown(): T {
        waitFor { (landing.childFragmentManager.fragments.lastOrNull { it is T } as T?)?.view != null }
        return landing.childFragmentManager.fragments.last { it is T } as T
    }

    /**
     * Null while no snackbar is showing.
     */
    private fun snackbarText() = SnackbarUtils.currentSnackbar?.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    @Test
    fun anOfferRedeemedByPinIsKeptAndItsVisitRated() {
        val details = openMerchant("esaadcard://merchant?merchant_id=201&outlet_id=101", "Coffee for two")
        card(details.requireView(), "Coffee for two")!!.performClick()
        val pin = shown<RedeemPinOfferFragment>()
        val form = pin.binding!!
        assertTrue(texts(pin.requireView()).containsAll(listOf("Palm Cafe", "20% off", "Enter the 5-digit PIN")))
        form.etAmount.setText("80")
        // Puts one character in each of the five PIN boxes, in order.
        fun enter(code: String) = code.forEachIndexed { i, c ->
            listOf(form.etPinCode1, form.etPinCode2, form.etPinCode3, form.etPinCode4, form.etPinCode5)[i].setText(c.toString())
        }

        // A wrong PIN: the backend's message, the boxes emptied, nothing kept.
        enter("12345")
        assertTrue(form.btnProceed.isEnabled)
        form.btnProceed.performClick()
        // The wrong PIN goes to the backend, whose refusal text comes back as the snackbar.
        waitFor { snackbarText() != null }
        assertEquals("The PIN is not correct, please ask the outlet's staff", snackbarText())
        // A refused PIN clears the boxes.
        assertEquals("", form.etPinCode1.text.toString())
        assertTrue(redemptions().none { it.has("offer_id") })

        // 11111 is the PIN the backend accepts for this offer.
        enter("11111")
        form.btnProceed.performClick()
        val success = shown<RedeemSwipeOfferSuccessSheet>()
        assertTrue(texts(success.requireView()).containsAll(listOf("You have saved", "20% off", "on your total bill")))
        // Kept first in the member's redemption history, which the profile lists.
        val redemption = redemptions().first()
        assertEquals("ESD000003", redemption.get("reference_code").asString)
        assertEquals("1001", redemption.get("offer_id").asString)
        // The amount typed into etAmount is sent with the redemption.
        assertEquals("80", redemption.get("amount").asString)

        // Done leaves the PIN screen for the details, which ask for a rating of the visit.
        success.binding.btnDone.performClick()
        val rating = shown<MerchantRatingSheet>()
        // The rating sheet is a navigation destination of the landing host, not a child sheet.
        assertEquals(R.id.merchantRatingSheet, landing.navController.currentDestination?.id)
        val stars = rating.binding.rvRatingStars
        (0 until stars.childCount).map { stars.getChildAt(it) as ViewGroup }.first { texts(it).contains("4") }.getChildAt(0).performClick()
        rating.binding.etFeedback.setText("Good coffee")
        rating.binding.btnSubmit.performClick()
        // The congratulations sheet is shown from the rating sheet's own child manager, so it is
        // looked up there.
        waitFor { rating.childFragmentManager.fragments.any { it is CongratulationsSheet && it.view != null } }
        (rating.childFragmentManager.fragments.single { it is CongratulationsSheet } as CongratulationsSheet).binding.btnAllow.performClick()
        // The new rating has to reach the backend and the details have to reload, so the review
        // count goes up to 3.
        waitFor { landing.navController.currentDestination?.id == R.id.merchantDetailFragment && texts(details.requireView()).contains("(3 reviews)") }

        assertTrue(texts(details.requireView()).containsAll(listOf("4.3", "(3 reviews)")))
        val rated = backend.state.ratings("201").last()
        assertEquals(4, rated.get("rating").asInt)
        assertEquals("Good coffee", rated.get("comment").asString)
    }

    @Test
    fun anOfferRedeemedBySwipeShowsItsCodeAndItsTermsLeadBackToTheSheet() {
        val details = openMerchant("esaadcard://merchant?merchant_id=201&outlet_id=101", "Online beans")
        card(details.requireView(), "Online beans")!!.performClick()
        // A var because coming back from the terms gives a new sheet instance.
        var sheet = shown<RedeemSwipeOfferSheet>()
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Palm Cafe", "15% off", "Swipe in front of the cashier")))

        // The offer's terms, and back to the sheet.
        sheet.binding.tvTermsConditions.performClick()
        val terms = shown<OfferTermsAndConditionsFragment>()
        assertTrue(texts(terms.requireView()).containsAll(listOf("Terms and conditions", "Online only.")))
        terms.binding!!.ilTopBar.ivBack.performClick()
        // Back from the terms returns to the swipe sheet's destination rather than to the details.
        waitFor { landing.navController.currentDestination?.id == R.id.redeemSwipeOfferSheet }
        // The sheet found before going to the terms may no longer be the one shown, so it is
        // looked up again.
        sheet = shown()

        // Swiping the arrow to the end redeems the offer.
        val arrow = sheet.binding.ivSliderArrow
        // Touch-down at the arrow's own x; the move to x 10000 in the next line goes far past the
        // end of the track, which completes the swipe.
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, arrow.x, 1f, 0))
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10_000f, 1f, 0))
        val success = shown<RedeemSwipeOfferSuccessSheet>()
        // The swipe alone records the redemption, with type SWIPE.
        assertEquals("SWIPE", redemptions().first().get("offer_redemption_type").asString)
        assertEquals("PALM15", success.binding.tvDiscountCode.text.toString())
        // Tapping the code copies it to the clipboard.
        success.binding.tvDiscountCode.performClick()
        val clipboard = success.requireContext().getSystemService(ClipboardManager::class.java)
        assertEquals("PALM15", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Done closes both sheets; the details ask for a rating.
        success.binding.btnDone.performClick()
        // Done closes the success sheet and the swipe sheet, and the details then open the rating
        // sheet.
        waitFor { landing.navController.currentDestination?.id == R.id.merchantRatingSheet }
        assertEquals(R.id.merchantRatingSheet, landing.navController.currentDestination?.id)
    }

    @Test
    fun aSignOnOfferOpensThePartnersShopSignedIn() {
        val details = openMerchant("esaadcard://merchant?merchant_id=205&outlet_id=105", "Family ticket")
        card(details.requireView(), "Family ticket")!!.performClick()
        val sheet = shown<RedeemMerlinInStoreOfferSheet>()
        assertTrue(texts(sheet.requireView()).containsAll(listOf("30% off", "Sign in to the partner's shop with your account")))
        assertEquals("Go to the shop", sheet.binding.btnRedeem.text.toString())

        sheet.binding.btnRedeem.performClick()
        // The shop opens in WebViewActivity with the page address in the "url" extra.
        val activity = shadowOf(sheet.requireActivity())
        waitFor { activity.peekNextStartedActivity() != null }
        val page = activity.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        val url = Uri.parse(page.getStringExtra("url"))
        assertTrue(url.toString(), url.toString().startsWith("http://127.0.0.1:${backend.port()}/pages/partner-shop?query=mall"))
        // The token in the page URL has to resolve on the backend to the signed-in member, which
        // shows the shop is opened signed in.
        assertEquals("member@example.test", backend.state.ssoMember(url.getQueryParameter("token")!!))
    }

    @Test
    fun aShowAndGoOfferShowsTheMembersCardToAddToTheWallet() {
        // With the manufacturer set to samsung, this test expects the sheet to show the Samsung
        // Wallet button.
        ShadowBuild.setManufacturer("samsung")
        val details = openMerchant("esaadcard://merchant?merchant_id=203&outlet_id=103", "Free first month")
        card(details.requireView(), "Free first month")!!.performClick()
        val sheet = shown<RedeemShowAndGoOfferSheet>()
        waitFor { sheet.binding.ivAddToSamsungWallet.isShown }
        // Moves the looper's clock on 2 seconds so the card's opening flip finishes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(sheet.binding.cvCardFront.isShown) // the opening flip has turned back to the front

        assertTrue(texts(sheet.requireView()).containsAll(listOf("Show your card", "Show this card at the entrance")))
        assertEquals("Test Member", sheet.binding.tvNameEn.text.toString())
        assertTrue(sheet.binding.ivBarcode.drawable != null)
        sheet.binding.ivAddToSamsungWallet.performClick()
        // The wallet button starts an activity whose data is a wallet link carrying the member's
        // card number.
        val link = shadowOf(sheet.requireActivity()).nextStartedActivity.data!!
        assertEquals("wallet", link.scheme)
        assertEquals("784199012345671", link.getQueryParameter("card_number"))
    }

    /** The device's location, allowed and on, reports where it is. */
    private fun fix() {
        // Grants location permissions, enables GPS and simulates a fix at 24.5, 54.4, the saddr in
        // the direction URLs below.
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(LocationManager::class.java)
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.5; longitude = 54.4; time = System.currentTimeMillis() })
    }

    @Test
    fun directionsShowTheOutletOnTheMapAndHandTheRouteToTheMapsApp() {
        val details = openMerchant("esaadcard://merchant?merchant_id=201&outlet_id=101", "Coffee for two")
        // No location is kept: the row asks the device for one (permission, setting, fix), then opens the map.
        fix()
        // With no kept location, the directions row has to ask the device for one.
        AuthConfig.appSharedStorage.clearLocation()
        details.binding!!.clDirection.performClick()
        // Run again after the tap so a fresh fix reaches the location request the tap started.
        fix()
        val directions = shown<MerchantDirections>()
        // googleMap stays null until the map is ready, so the marker checks wait for it.
        waitFor { directions.googleMap != null }

        assertEquals("Palm Cafe", directions.binding!!.ilTopBar.tvTitle.text.toString())
        val map = directions.binding!!.mapView
        // One child means only the outlet's marker; the same count after its tap shows that no
        // info window was added.
        assertEquals(1, map.childCount) // the outlet's marker; its tap is taken, no window opens
        // letGo first asserts that no icon request has been answered yet (the marker is shown
        // before its icon comes), then releases the server and waits for a bitmap on the marker.
        icons.letGo({ listOf(map.getChildAt(0) as ImageView) }, ::waitFor)
        map.getChildAt(0).performClick()
        assertEquals(1, map.childCount)
        directions.binding!!.btnGetDirections.performClick()
        // saddr is the simulated fix (24.5, 54.4); daddr is the outlet's position.
        assertEquals("http://maps.google.com/maps?saddr=24.5,54.4&daddr=24.4539,54.3773",
            shadowOf(directions.requireActivity()).nextStartedActivity.data.toString())
    }

    @Test
    fun onAHuaweiDeviceDirectionsGoToTheHuaweiMapsApp() {
        // With HUAWEI as the manufacturer, directions open MerchantHuaweiDirections instead of
        // MerchantDirections.
        ShadowBuild.setManufacturer("HUAWEI")
        val details = openMerchant("esaadcard://merchant?merchant_id=201&outlet_id=101", "Coffee for two")
        // No location is kept: the row asks the device for one (permission, setting, fix), then opens the map.
        fix()
        AuthConfig.appSharedStorage.clearLocation()
        details.binding!!.clDirection.performClick()
        fix()
        val directions = shown<MerchantHuaweiDirections>()
        waitFor { directions.map != null }

        assertEquals(1, directions.binding!!.mapView.childCount)
        icons.letGo({ listOf(directions.binding!!.mapView.getChildAt(0) as ImageView) }, ::waitFor)
        directions.binding!!.btnGetDirections.performClick()
        val intent = shadowOf(directions.requireActivity()).nextStartedActivity
        assertEquals("com.huawei.maps.app", intent.`package`)
        // The Huawei maps link carries the same start and end points, plus the language.
        assertEquals("mapapp://navigation?saddr=24.5,54.4&daddr=24.4539,54.3773&language=en", intent.data.toString())
    }
}
