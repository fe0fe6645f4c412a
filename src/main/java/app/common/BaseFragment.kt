/*
 * Provides an abstract base for fragments built on view binding: it inflates the binding through a
 * constructor lambda and adjusts the status bar and window insets according to the concrete
 * fragment type. It routes deep links both when the fragment resumes and when the activity-scoped
 * SharedViewModel emits an intent. While resumed, it listens for a local force-logout broadcast,
 * and it manages one lazily created progress dialog. Android drives the order of the hooks:
 * onCreate calls initialize, then onViewCreated calls initViews, onSetup and setupObservers before
 * it starts collecting view model intents. The binding is non-null only between onCreateView and
 * onDestroyView.
 */
package app.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.di.EnvironmentConfig
import app.prompts.DialogClickListener
import app.snackbar.SnackbarUtils
import app.ui.util.getAppComponent
import app.ui.util.navigateSafely
import app.ui.util.navigateWithDefaults
import app.ui.util.setStatusBarColor
import app.ui2.DotsProgressDialog
import app.util.singleStringBundle
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.EnableBiometricsFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDetailFragment
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.MainLandingFragment
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment
import kotlinx.coroutines.launch

/**
 * Subclasses pass their generated binding's inflate function; onCreateView calls it with
 * attachToRoot set to false and returns its root as the fragment view.
 */
abstract class BaseFragment<VB : ViewBinding>(val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    Fragment(),
    View.OnClickListener {
    /**
     * Set in onCreateView and set back to null in onDestroyView, so any access outside the view
     * lifecycle sees null.
     */
    var binding: VB? = null


    /**
     * Created on the first showProgressDialog call and then reused; every other use first checks
     * isInitialized, because touching it before creation throws.
     */
    lateinit var progressDialog: DotsProgressDialog


    /**
     * Scoped to the activity, so every fragment built on this base shares one instance for pending
     * deep links and emitted intents.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Routes the deep link carried by [intent], then clears the data of the activity's intent.
     * Called when the fragment is resumed and when the shared view model emits an intent.
     */
    fun handleDeepLink(
        intent: Intent = requireActivity().intent,
        sourceScreen: String = "OUTSOURCE",
    ) = with(intent) {
        // With no data nothing is routed, but the activity intent's data is still cleared at the
        // end.
        data?.let { uri ->
            val appComponent = requireContext().getAppComponent()
            uri.queryParameterNames
            // Each branch compares this lowercased host against a string resource, so a resource
            // value containing uppercase letters can never match.
            val host = uri.host?.lowercase()

            host?.let {
                if (host ==
                    requireContext().getString(R.string.deeplink_outlet_listing)
                ) {
                    // Without a session token this link is ignored, and it is not stored as
                    // pending.
                    if (appComponent.hasSessionToken()) {
                        // Builds on the bundle from singleStringBundle, then adds the filter
                        // value, the sub-categories, the screen title under category_names, and
                        // the source screen.
                        val bundle = singleStringBundle("filter_key", "category_names")
                        val value = uri.getQueryParameter("category_names")
                        val categoryName = uri.getQueryParameter("screen_title")
                        val subCategory = uri.getQueryParameter("sub_category")
                        // Splits on commas, trims, and drops empty parts, so " a, b,,c " becomes
                        // [a, b, c]; a missing parameter gives an empty list rather than null.
                        val subCategories = subCategory
                            ?.split(",")
                            ?.map { it.trim() }
                            ?.filter { it.isNotEmpty() }
                            ?.let { ArrayList(it) } ?: arrayListOf()
                        bundle.putString("filter_value", value)
                        bundle.putStringArrayList("sub_category", subCategories)
                        bundle.putString("category_names", categoryName)
                        bundle.putString("source_screen", sourceScreen)
                        // From the category screen the direct action off the search-outlets
                        // destination is used; from any other source navigateSafely is given the
                        // category graph and true.
                        if (sourceScreen == "CATEGORY_SCREEN") {
                            findNavController().navigate(
                                R.id.action_searchOutletsFragment_to_outletListFragment,
                                bundle,
                                null,
                            )
                        } else {
                            navigateSafely(
                                findNavController(),
                                R.id.action_global_to_outletListFragment,
                                R.navigation.category_navigation,
                                bundle,
                                true,
                            )
                        }
                    }
                    // Handle outlet listing
                } else if (host ==
                    requireContext().getString(R.string.deeplink_merchant)
                ) {
                    if (appComponent.hasSessionToken()) {
                        // Missing query parameters are stored as null values, not left out of the
                        // bundle.
                        val bundle =
                            bundleOf(
                                "merchant_id" to uri.getQueryParameter("merchant_id"),
                                "outlet_id" to uri.getQueryParameter("outlet_id"),
                                "source_screen" to sourceScreen,
                            )
                        // From the outlets screen the direct action is used; otherwise the last
                        // argument is true only when the source is HOME_SCREEN.
                        if (sourceScreen == "OUTLETS_SCREEN") {
                            findNavController().navigate(
                                R.id.action_outletListFragment_to_merchantDetailFragment,
                                bundle,
                                null,
                            )
                        } else {
                            navigateSafely(
                                findNavController(),
                                R.id.action_global_merchantDetailFragment,
                                R.navigation.category_navigation,
                                bundle,
                                sourceScreen == "HOME_SCREEN",
                            )
                        }
                    }
                    // Handle merchant details by ID
                } else if (host ==
                    requireContext().getString(R.string.deeplink_activate)
                ) {
                    // Activation opens only for signed-out users, through the activity-level
                    // controller; with a token the link does nothing.
                    if (!appComponent.hasSessionToken()) {
                        getNavController()
                            .navigate(
                                R.id.action_global_activateMembershipFragment,
                                null,(null as NavOptions?)
                            )
                        // Handle activation flow
                    }
                } else if (host ==
                    requireContext().getString(R.string.deeplink_sign_in)
                ) {

                    // Sign-in opens only when no session token exists.
                    if (!appComponent.hasSessionToken()) {
                        getNavController().navigate(
                            R.id.action_global_signInFragment,
                            null,(null as NavOptions?)
                        )                }


                } else if (host ==
                    requireContext().getString(R.string.deeplink_forgotpasswrod)
                ) {

                    // Forgot-password opens only when no session token exists.
                    if (!appComponent.hasSessionToken()) {
                        getNavController().navigate(
                            R.id.action_global_forgotPassword,
                            null,(null as NavOptions?)
                        )                }

                }else if (host ==
                    requireContext().getString(R.string.deeplink_all_new) ||
                    host ==
                    requireContext().getString(R.string.deeplink_allStories)
                ) {
                    // show_news is false for the all-stories host and true for the all-news host,
                    // since both hosts reach this branch.
                    val bundle =
                        bundleOf(
                            "show_news" to
                                    (
                                            requireContext().getString(
                                                R.string.deeplink_allStories,
                                            ) != host.lowercase()
                                            ),
                        )
                    navigateSafely(
                        findNavController(),
                        R.id.action_global_newsStoriesListFragment,
                        R.navigation.profile_navigation,
                        bundle,
                        true
                    )
                } else if (host ==
                    requireContext().getString(R.string.deeplink_contact_us)
                ) {
                    // Contact us needs no session and no arguments.
                    navigateWithDefaults(
                        findNavController(),
                        R.id.action_global_contactUsFragment,
                        R.navigation.profile_navigation,
                        null,
                        true,
                        4,
                        )
                }
                else if (host ==
                    requireContext().getString(R.string.deeplink_webview)
                ) {
                    // url and screen_title are passed through as they are, so either can be null
                    // in the bundle.
                    val url = uri.getQueryParameter("url")
                    val title = uri.getQueryParameter("screen_title")
                    val bundle = bundleOf(
                        "title" to title,
                        "url" to url
                    )
                    navigateSafely(
                        findNavController(),
                        R.id.action_global_webViewScreen,
                        R.navigation.profile_navigation,
                        bundle,
                        true
                    )
                }
                else if (host ==
                    requireContext().getString(R.string.deeplink_sign_up)
                ) {
                    // Sign-up links open the same activation destination as the activate host, and
                    // only when signed out.
                    if (!appComponent.hasSessionToken()) {
                        getNavController().navigate(R.id.action_global_activateMembershipFragment,
                            null,
                            null)
                        // Handle activation flow
                    }
                }
                else if (host ==
                    requireContext().getString(R.string.deeplink_home)
                ) {

                        // Home is opened on the activity-level controller whether or not a session
                        // exists.
                        getNavController().navigate(R.id.action_global_main_landing_page,null,null)

                }
                else if (host ==
                    requireContext().getString(R.string.deeplink_settings)
                ) {

                    // The bundle is null when no action parameter is present, so the profile
                    // destination then gets no arguments.
                    val bundle = uri.getQueryParameter("action")?.let {
                        bundleOf(
                            "action" to it
                        )
                    }
                    navigateSafely(
                        findNavController(),
                        R.id.action_global_profile,
                        R.navigation.profile_navigation,
                        bundle,
                        true
                    )
                } else if (host ==
                    requireContext().getString(R.string.deeplink_categories)
                ) {
                    // Signed-in users go straight to categories; signed-out users have the host
                    // saved as a pending deep link in the shared view model.
                    if (appComponent.hasSessionToken()) {
                        navigateWithDefaults(
                            findNavController(),
                            R.id.action_global_category,
                            R.navigation.category_navigation,
                            null,
                            true,
                            4,
                        )
                    } else {
                        // host cannot be null inside this let block, so the stored value is always
                        // the matched host.
                        sharedViewModel.setPendingDeepLink(host ?: "")
                    }
                    // Handle categories listing
                } else if (host ==
                    requireContext().getString(R.string.deeplink_favourites)
                ) {
                    if (appComponent.hasSessionToken()) {
                        navigateWithDefaults(
                            findNavController(),
                            R.id.action_global_favourites,
                            R.navigation.favourite_navigation,
                            null,
                            true,
                            4,
                        )
                    } else {
                        // As with categories, favourites is deferred as a pending deep link when
                        // there is no session.
                        sharedViewModel.setPendingDeepLink(host ?: "")
                    }
                    // Handle favorites
                } else if (host ==
                    requireContext().getString(R.string.deeplink_appsearch)
                ) {
                    // A missing search parameter becomes an empty string, so the search screen
                    // always receives a non-null query.
                    if (appComponent.hasSessionToken()) {
                        val bundle =
                            bundleOf(
                                "search" to (uri.getQueryParameter("search") ?: ""),
                            )
                        navigateSafely(
                            findNavController(),
                            R.id.action_global_searchOutletsFragment,
                            R.navigation.category_navigation,
                            bundle,
                            true,
                        )
                    }
                } else if (host ==
                    requireContext().getString(R.string.deeplink_homeSectionItemListing)
                ) {
                    if (appComponent.hasSessionToken()) {
                        // Both arguments default to empty strings when their query parameters are
                        // absent.
                        val bundle = bundleOf(
                            "title" to  (uri.getQueryParameter("screen_title") ?: ""),
                            "identifier" to (uri.getQueryParameter("section_identifier") ?: ""),
                        )
                        navigateSafely(
                            findNavController(),
                            R.id.action_global_homeShowAllFragment,
                            R.navigation.home_navigation,
                            bundle,
                            true,
                        )
                    }
                }
                else if (host ==
                    requireContext().getString(R.string.deeplink_notifications)
                ) {
                    // Notifications open only with a session; otherwise the link is dropped.
                    if (appComponent.hasSessionToken()) {
                        navigateWithDefaults(
                            findNavController(),
                            R.id.action_global_notifications,
                            R.navigation.home_navigation,
                            null,
                            true,
                            4,
                        )
                    }

                }
            }
        }
        // Clears the activity intent's data after routing so the next onResume does not route the
        // same link again; this runs even when a different intent was passed in.
        requireActivity().intent.data = null
    }

    /**
     * Looks up the controller of the activity's main host view, not this fragment's nearest
     * controller, so it works from fragments in nested graphs.
     */
    fun getNavController(): NavController =
        Navigation.findNavController(requireActivity(), R.id.mainHostFragment)

    /**
     * Does nothing when no view in the activity has focus, since the token comes from the focused
     * view.
     */
    fun hideKeyboard() {
        val view = requireActivity().currentFocus
        view?.let { view1 ->
            val imm: InputMethodManager =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view1.windowToken, 0)
        }
    }

    /**
     * Does nothing if showProgressDialog was never called.
     */
    fun dismissProgressDialog() {
        if (::progressDialog.isInitialized) {
            progressDialog.dismiss()
        }
    }


    /**
     * Whether pending deep links may be handled by this fragment.
     * Disabled on the biometrics setup screen.
     */

    open fun isBiometricsAllowed(): Boolean {
        // Called in onResume and by the view model collector, so returning false stops both deep
        // link paths for a fragment.
        return this !is EnableBiometricsFragment
    }

    /**
     * This method serves as a debugging checkpoint to track fragment lifecycle events.
     * Logs are written only when debug logging is enabled.
     */
    fun logLifecycle(state: String) {
        // Produces messages such as "HomeFragment:onResume", logged under the tag BaseFragment.
        val instance = this.javaClass.simpleName
        val log = "$instance:$state"

        val environmentConfig = EnvironmentConfig

        val isDebugEnabled = environmentConfig.isEnabled

        if (isDebugEnabled) {
            Log.d("BaseFragment", log)
        }
    }


    /**
     * navigateTo() goes up one level, while navigateTo(R.id.someDest, true) pops back to someDest
     * and also removes it.
     */
    fun navigateTo(actionId: Int = 0, backStackEntry: Boolean = false) {
        // A zero id navigates up, otherwise pops back to the given destination
        if (actionId == 0) {
            findNavController().navigateUp()
        } else {
            findNavController().popBackStack(actionId, backStackEntry)
        }
    }

    /**
     * when detail screen is active the full width height for main layout
     */

    open fun isMerchantDetailScreen(): Boolean {
        // The result drives edge-to-edge setup in onCreateView and its reversal in onDestroyView,
        // so both must see the same value.
        return this is MerchantDetailFragment
    }

    companion object;

    /**
     * Shows a non-cancelable session-expired dialog, but only if the app component no longer holds
     * a session token when the broadcast arrives.
     */
    inner class ForceLogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // requireContext is reached only while the receiver is registered, between onResume
            // and onPause, when the fragment is attached.
            if (!requireContext().getAppComponent().hasSessionToken()) {
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setTitle(requireContext().getString(R.string.session_expired_capital))
                    .setMessage(requireContext().getString(R.string.please_sign_in_again))
                    .setPositiveButton(
                        requireContext().getString(R.string.ok),
                        DialogClickListener(this@BaseFragment, 1)
                    )
                    .create()
                    .show()
            }
        }
    }

    /**
     * One instance per fragment, so onPause unregisters exactly the object that onResume
     * registered.
     */
    private val forceLogoutReceiver = ForceLogoutReceiver()

    /**
     * Runs in onViewCreated after initViews and before setupObservers.
     */
    open fun onSetup() {} // Default empty implementation


    /**
     * Called from onViewCreated once the binding exists.
     */
    abstract fun initViews()

    /**
     * Called after onSetup and before the shared view model collection starts.
     */
    abstract fun setupObservers()

    /**
     * Runs from onCreate, before any view or binding exists.
     */
    abstract fun initialize()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    /**
     * Final, so subclasses shape their view only through bindingInflater and the status bar rules
     * below.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The merchant detail screen draws edge to edge; every other fragment gets a solid status
        // bar.
        if (isMerchantDetailScreen()) {
            activity?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window?.let { window ->
                        window.statusBarColor = Color.TRANSPARENT
                        WindowCompat.setDecorFitsSystemWindows(window, false)
                    }

                    // If mainLayout is missing or is not a ViewGroup, the exception is swallowed
                    // and no bottom inset is applied.
                    kotlin.runCatching {
                        // Add bottom padding programmatically
                        val mainLayout = activity.window.decorView
                            .findViewById<View>(R.id.mainLayout) as ViewGroup
                        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { view, insets ->
                            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                            // Only the bottom padding follows the system bars, so a 48px
                            // navigation bar gives mainLayout a 48px bottom padding.
                            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
                            insets
                        }
                    }.getOrNull()
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
        } else {
            // HomeFragment gets a black status bar with false as the flag, and every other
            // fragment gets white with true.
            when (this) {
                is HomeFragment -> {
                    activity?.let { it.setStatusBarColor(R.color.color_black_000000, false) }

                }
                else -> { activity?.let { it.setStatusBarColor(R.color.color_white_ffffff, true) }}
            }
        }

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding =
            bindingInflater.invoke(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onDestroyView() {
        // The dialog belongs to this view's screen, so it is dismissed with the view.
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        // Only snackbars marked persistent are dismissed; others are left to time out.
        if (SnackbarUtils.currentSnackbar?.isShownOrQueued == true &&
            SnackbarUtils.persistent
        ) {
            SnackbarUtils.currentSnackbar?.dismiss()
        }
        // Cleared before the window reset so subclass code running after this sees no stale views.
        binding = null
        logLifecycle("onDestroyView")
        // Reverses the edge-to-edge setup: white status bar, decor fitting back on, and bottom
        // padding reset to 0.
        if (isMerchantDetailScreen()) {
            activity?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window?.let { window ->
                        window.statusBarColor =
                            activity.getColor(R.color.color_white_ffffff)
                        WindowCompat.setDecorFitsSystemWindows(window, true)

                        kotlin.runCatching {
                            // Reset the bottom padding
                            val mainLayout = activity.window.decorView
                                .findViewById<View>(R.id.mainLayout) as ViewGroup
                            mainLayout.setPadding(
                                mainLayout.paddingLeft,
                                mainLayout.paddingTop,
                                mainLayout.paddingRight,
                                0,
                            )
                        }.getOrNull()
                    }
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility = 0
                }
            }
        }
        // The superclass runs last, after the fragment's own cleanup.
        super.onDestroyView()
    }

    /**
     * Below lifecycle that monitors the progression of the fragment's lifecycle events.
     */

    override fun onPause() {
        super.onPause()
        // MainLandingFragment never registers the receiver, so it skips unregistering too; this
        // check must match the one in onResume.
        if (this !is MainLandingFragment) {
            LocalBroadcastManager.getInstance(requireContext()).apply {
                unregisterReceiver(forceLogoutReceiver)
            }
        }
        logLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        if (this !is MainLandingFragment) {
            LocalBroadcastManager.getInstance(requireContext()).apply {
                // Listens for the force_logout_broadcast_event action only while the fragment is
                // resumed.
                registerReceiver(
                    forceLogoutReceiver,
                    IntentFilter("force_logout_broadcast_event")
                )
            }
        }
        // Each resume re-checks the activity intent; since handleDeepLink clears its data, a link
        // is routed once.
        if(isBiometricsAllowed()){
            handleDeepLink()
        }
        logLifecycle("onResume")
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        onSetup() // Allow fragments to add specific setup logic
        setupObservers()
        // repeatOnLifecycle starts collecting on each resume and cancels on pause, so intents are
        // handled only by the resumed fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            val lifecycle = viewLifecycleOwner.lifecycle
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    sharedViewModel.loadingData.collect { intent ->
                        if (intent == null || !isBiometricsAllowed()) return@collect
                        // Clears loadingMutable before passing the intent to handleDeepLink, which
                        // routes it with the default OUTSOURCE source screen.
                        sharedViewModel.loadingMutable.value = null
                        handleDeepLink(intent as Intent)
                    }
                }
            }
        }
    }

    /** showProgressDialog and dismissProgressDialog under the names the account details screen uses. */
    fun showProgress() = showProgressDialog()

    /**
     * Same behaviour as dismissProgressDialog, including doing nothing before the first show.
     */
    fun hideProgress() = dismissProgressDialog()

    /**
     * The first call creates and shows the dialog; later calls reuse it and show it only if it is
     * hidden, so repeated calls never stack dialogs.
     */
    fun showProgressDialog() {
        if (!::progressDialog.isInitialized) {
            progressDialog = DotsProgressDialog(requireContext())
            progressDialog.show()
        } else {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }
}
