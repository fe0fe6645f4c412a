/*
 * Shows the home screen: header icons for profile, contact, card and notifications above a list of
 * sections loaded through HomeViewModel and filtered by whether a usable device location exists.
 * On resume with no result yet, it checks location permission and device settings, using a
 * separate Huawei path, and clears stored coordinates when location is off before requesting the
 * home data. Further loads come from the location result, the settings dialog, pull-to-refresh and
 * profile updates. The user and the favourite lists live in the activity-scoped SharedViewModel,
 * and every result reaches the screen through LiveData observers bound to the view lifecycle.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import home.adapter.HomeSectionAdapter
import app.common.data.AnalyticsTracker
import api.ApiResult
import attachment.AttachmentPicker
import attachment.AttachmentType
import hilt.HiltHomeFragment
import app.verifyidentity.EsaadCardSheet
import app.auth3.AuthConfig
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.ui.binding.FragmentHomeBinding
import alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels.HomeViewModel
import analytics.Properties as EventProperties
import javax.inject.Inject
import app.prefs.AppPreferences
import app.snackbar.showError
import app.ui.util.hasPermissions
import app.ui.util.isHuaweiDevice
import app.ui.util.loadImage
import app.ui.util.navigateWithDefaults
import app.ui.util.observeLiveData
import app.ui.util.setStatusBarColor

/**
 * Hilt injects fields before onCreate runs, so appSharedStorage can already be read there.
 */
@dagger.hilt.android.AndroidEntryPoint
class HomeFragment : HiltHomeFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    @Inject
    lateinit var appSharedStorage: AppPreferences

    private val homeViewModel: HomeViewModel by viewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()
    private val huaweiViewModel: HuaweiViewModel by viewModels()

    /**
     * Built lazily so that requireContext is only called once the fragment is attached; the same
     * adapter instance is reattached to rvHome on every successful load.
     */
    private val homeAdapter by lazy {
        HomeSectionAdapter(requireContext(), appSharedStorage, HomeClickCallbacks(this))
    }

    val locationAdapter by lazy {
        AttachmentPicker(
            this,
            HomePermissionDeniedCallback(this),
            HomePermissionGrantedCallback(this)
        )
    }

    // Launcher for the system dialog that asks the user to turn location on
    private val locationSettingsLauncher =
        registerForActivityResult(StartIntentSenderForResult()) { loadHomeData() }

    /**
     * Screen-view tracking here only fires when a user is already cached in the shared view model.
     */
    override fun initViews() {
        trackScreenView()

        with(binding!!) {
            setupPullToRefresh()
        }

        // With no session token there is no user fetch whose result would refresh the header, so
        // it is filled from whatever user is cached.
        if (!appSharedStorage.hasSessionToken()) {
            updateProfileUi()
        }
    }

    override fun onSetup() {
        binding!!.ivProfile.setOnClickListener(this)
        binding!!.ivContactUs.setOnClickListener(this)
        binding!!.ivCard.setOnClickListener(this)
        binding!!.ivNotification.setOnClickListener(this)
    }

    override fun initialize() {
    }

    /**
     * Matches the clicked view by identity against the binding's views; any other view is ignored.
     */
    override fun onClick(v: View) {
        when (v) {
            binding!!.ivProfile -> {
                AnalyticsTracker(requireContext()).trackEvent("menu_account_click", EventProperties())
                findNavController().navigate(R.id.action_homeFragment_to_profile_navigation)
            }

            binding!!.ivContactUs -> {
                findNavController().navigateWithDefaults(
                    R.id.action_global_contactUsFragment,
                    R.navigation.profile_navigation
                )
            }

            binding!!.ivCard -> {
                EsaadCardSheet().show(childFragmentManager, "javaClass")
            }

            binding!!.ivNotification -> {
                findNavController().navigate(R.id.action_homeFragment_to_notificationFragment)
            }

            else -> {}
        }
    }

    override fun setupObservers() {
        observeHomeData()
        observeUser()
        observeLocation()
        observeCollection()
        observeUserUpdate()
    }


    /**
     * Touching locationAdapter forces the picker to be built during onCreate rather than on first
     * use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (appSharedStorage.hasSessionToken()) {
            trackLoginFailure()
        }

        locationAdapter

        // The user is cached in the activity-scoped view model, so returning to this screen does
        // not fetch it again.
        if (sharedViewModel.user == null && appSharedStorage.hasSessionToken()) {
            sharedViewModel.getUser()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.setStatusBarColor(R.color.color_black_000000, false)
        // Only the first resume without a home result runs the location check, so coming back to a
        // loaded screen does not reload it.
        if (homeViewModel.homeResult.value == null) {
            checkLocationPermission(showSettings = true)
        }
    }

    private fun FragmentHomeBinding.setupPullToRefresh() {
        // The online-only group is shown only when a session token exists.
        binding!!.gpOnline.isVisible = appSharedStorage.hasSessionToken()
        swipeRefresh.setOnRefreshListener {
            // The spinner is stopped at once because progress during the reload is shown by the
            // dialog from the Loading state.
            swipeRefresh.isRefreshing = false
            loadHomeData()
        }
    }

    private fun observeHomeData() {

        homeViewModel.homeResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> {
                    binding!!.rvHome.visibility = View.GONE
                    requireView().showError(result.errorMessage)
                }
                is ApiResult.Success -> {
                    updateProfileUi()
                    // A section with null sectionItems is always dropped, because a null compared
                    // with true is false. Location counts as enabled only when permission is
                    // granted and both stored coordinates are non-empty.
                    val sections = ArrayList(result.data.sections.filter { section ->
                        val isLocationEnabled =
                            AttachmentType.LOCATION.permissions.hasPermissions(requireContext()) &&
                                    appSharedStorage.getLatitude().isNotEmpty() && appSharedStorage.getLongitude().isNotEmpty()
                        // Example: with permission granted and coordinates stored, a nearby_offers
                        // section with 3 items is kept and one with 0 items is dropped; after
                        // clearLocation the reverse holds.
                        when (section.sectionIdentifier) {
                            "nearby_offers" -> {
                                // Without a location the nearby section is only kept while it has no items
                                if (isLocationEnabled) {
                                    section.sectionItems?.isNotEmpty() == true
                                } else {
                                    section.sectionItems?.isEmpty() == true
                                }
                            }
                            else -> {
                                section.sectionItems?.isNotEmpty() == true
                            }
                        }
                    })
                    sections.map { section ->
                        section.sectionItems?.filter { sectionItem ->
                            when {
                                sharedViewModel.unfavourites.contains(sectionItem.outletId) -> {
                                    sectionItem.isFavourite = true
                                    true
                                }
                                sharedViewModel.favourites.contains(sectionItem.outletId) -> {
                                    sectionItem.isFavourite = false
                                    true
                                }
                                else -> false
                            }
                        }
                    }

                    binding!!.rvHome.visibility = View.VISIBLE
                    binding!!.rvHome.adapter = homeAdapter
                    homeAdapter.updateList(sections)
                }
            }
        }
    }

    private fun observeUser() {
        sharedViewModel.userData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog()
                is ApiResult.Failure -> requireView().showError(result.errorMessage)
                is ApiResult.Success -> {
                    // Caching the user here is what updateProfileUi and the tracking methods read.
                    sharedViewModel.user = result.data
                    updateProfileUi()
                }
            }
        }
    }

    private fun observeLocation() {
        // Any location emission triggers a fresh home load, which presumably picks up the
        // coordinates.
        homeViewModel.locationResult.observeLiveData(viewLifecycleOwner) {
            loadHomeData()
        }
        // On the Huawei path a location emission only closes the progress dialog.
        huaweiViewModel.location.observeLiveData(viewLifecycleOwner) {
            dismissProgressDialog()
        }
    }

    private fun updateProfileUi() {
        // With no cached user, the header is left unchanged.
        sharedViewModel.user?.let {
            binding!!.ivProfile.loadImage(
                it.profileImage.orEmpty(),
                R.drawable.ic_profile_placeholder,
                true
            )
            binding!!.tvName.text = requireActivity().getString(R.string.hi_user, it.firstName.orEmpty())
        }
    }

    private fun observeUserUpdate() {
        sharedViewModel.userProfileUpdate.observeLiveData(viewLifecycleOwner) {
            // Clearing the update after handling it keeps the same value from triggering another
            // load when LiveData redelivers it to a new observer.
            if (it != null) {
                loadHomeData()
                sharedViewModel.resetUserProfileUpdate()
            }
        }
    }

    /**
     * The request map is rebuilt on every call, so each load uses the current values.
     */
    fun loadHomeData() {
        homeViewModel.loadHome(AuthConfig.buildRequestMap())
    }

    /**
     * Without location permission the home data loads at once. With permission, the callbacks load
     * only when location is off, first clearing the stored coordinates so that the nearby filter
     * treats location as unavailable. When location is on, nothing here loads the home data.
     */
    fun checkLocationPermission(showSettings: Boolean) {
        if (AttachmentType.LOCATION.permissions.hasPermissions(requireContext())) {
            if (isHuaweiDevice()) {
                // The Huawei callback receives a nullable flag, and null counts as disabled;
                // showSettings is not passed on this path.
                huaweiViewModel.checkGpsSettings(requireActivity(), locationSettingsLauncher) { isEnabled ->
                    if (isEnabled != true) {
                        appSharedStorage.clearLocation()
                        loadHomeData()
                    }
                }
            } else {
                homeViewModel.checkLocationSettings(locationSettingsLauncher, showSettings) { isEnabled ->
                    if (!isEnabled) {
                        appSharedStorage.clearLocation()
                        loadHomeData()
                    }
                }
            }
        } else {
            loadHomeData()
        }

    }

    /**
     * Only failures are handled here; a success needs no rollback because the lists were already
     * updated when the user tapped.
     */
    private fun observeCollection() {
        sharedViewModel.addFavouriteResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> {
                    requireView().showError(result.errorMessage)
                    // An add marks the outlet in unfavourites (HomeClickCallbacks), so its last
                    // entry is assumed to be the one whose request failed and is popped to roll back.
                    sharedViewModel.unfavourites.removeLast()
                    sharedViewModel.resetAddFavourite()
                }
                else -> Unit
            }
        }

        sharedViewModel.removeFavouriteResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> {
                    // The pending result is reset after the rollback so a redelivered failure
                    // cannot pop a second entry.
                    requireView().showError(result.errorMessage)
                    // Same rollback as for adding: a remove marks the outlet in favourites, and
                    // its last entry is assumed to be the failed one.
                    sharedViewModel.favourites.removeLast()
                    sharedViewModel.resetRemoveFavourite()
                }
                else -> Unit
            }
        }
    }

    /**
     * Skipped entirely when no user is cached. user_type is the user id for a signed-in session
     * and the literal guest otherwise.
     */
    private fun trackScreenView() {
        sharedViewModel.user?.let { user ->
            val tracker = AnalyticsTracker(requireContext())
            val preferences = AuthConfig.appPreferences()
            val properties = EventProperties().apply {
                addAttribute("app_language", preferences.getLanguage())
                addAttribute("user_type", if (preferences.hasSessionToken()) user.userId else "guest")
            }
            tracker.trackEvent("home_screen_view", properties)
        }
    }

    /**
     * Tracks only when a user object is already cached.
     */
    private fun trackLoginFailure() {
        sharedViewModel.user?.let { user ->
            AnalyticsTracker(requireContext()).trackLoginFailureWithProfile(user)
        }
    }

    private companion object {
        const val ZERO_CODE = 0
    }
}
