/*
 * Routes home-screen clicks to actions on HomeFragment, chosen by the EnumHomeClickType value and
 * then by the runtime type of the data. Deep-link clicks (VIP, Mazharak card, items, footer) write
 * the link onto the host activity's intent and then call handleDeepLink. Favourite taps send
 * analytics, call the shared view model and flip the item's flag. Section and news clicks navigate
 * with bundles. A branch whose data has the wrong type does nothing, and click types without a
 * branch are ignored.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.auth3.AuthConfig
import app.common.data.AnalyticsTracker
import app.ui.util.navigateWithDefaults
import app.ui.util.requestLocationPermission
import enums.EnumHomeClickType
import alraro.esaad.ae.esaad_alraro.R
import home.sections.FooterItems
import home.sections.Section
import home.sections.SectionItem

class HomeClickCallbacks(
    private val fragment: HomeFragment
) : (EnumHomeClickType, Any?) -> Unit {

    override fun invoke(enum: EnumHomeClickType, data: Any?): Unit = with(fragment) {
        when (enum) {

            /* ---------------- LOCATION PERMISSION ---------------- */
            EnumHomeClickType.LOCATION_NOT_NOW -> {
                requestLocationPermission(locationAdapter)
            }

            /* ---------------- FAVOURITE ---------------- */
            EnumHomeClickType.FAV_CLICK -> {
                if (data is SectionItem) {

                    // The request parameters are the AuthConfig defaults plus outlet_id; a null
                    // outletId is sent as an empty string.
                    val params = AuthConfig.buildDefaultParams().apply {
                        put("outlet_id", data.outletId ?: "")
                    }

                    // The branch depends on the flag before the tap: true takes the remove path,
                    // and false or null takes the add path. For example, an item with isFavourite
                    // null is added and then set to true.
                    if (data.isFavourite == true) {
                        AnalyticsTracker(requireContext())
                            .removeFromFavourite(
                                "HOME_SCREEN",
                                data.title ?: ""
                            )
                        // The view model gets two calls in this order: first the outlet id alone,
                        // then the full parameter map for the remove request.
                        sharedViewModel.markFavourite(data.outletId ?: "")
                        sharedViewModel.removeFavourite(params)

                    } else {
                        AnalyticsTracker(requireContext())
                            .addToFavourite(
                                "HOME_SCREEN",
                                data.title ?: ""
                            )

                        sharedViewModel.markUnfavourite(data.outletId ?: "")
                        sharedViewModel.addFavourite(params)
                    }
                    // The item's flag follows the tap, so the next tap takes the other branch.
                    data.isFavourite = !(data.isFavourite ?: false)
                }
            }

            /* ---------------- VIP SERVICES ---------------- */
            EnumHomeClickType.VIP_SERVICES,
            EnumHomeClickType.VIP_ITEM_CLICK -> {
                // Both VIP click types share one branch. Like the card, item and footer branches
                // below, it needs a non-null deeplink.
                if (data is SectionItem) {
                    data.deeplink?.let {
                        // handleDeepLink receives only the source screen, so the link reaches it
                        // solely through the activity's intent set here.
                        requireActivity().intent.data = Uri.parse(it)
                        handleDeepLink(sourceScreen = "HOME_SCREEN")
                    }
                }
            }

            EnumHomeClickType.MAZHARAK_CARD -> {
                if (data is SectionItem) {
                    data.deeplink?.let {
                        requireActivity().intent.data = Uri.parse(it)
                        handleDeepLink(sourceScreen = "HOME_SCREEN")
                    }
                }
            }

            /* ---------------- ITEM CLICK ---------------- */
            EnumHomeClickType.ITEM_CLICK -> {
                if (data is SectionItem) {
                    data.deeplink?.let {
                        requireActivity().intent.data = Uri.parse(it)
                        handleDeepLink(sourceScreen = "HOME_SCREEN")
                    }
                }
            }

            /* ---------------- FOOTER ---------------- */
            EnumHomeClickType.FOOTER_CLICK -> {
                // Footer clicks carry FooterItems rather than SectionItem, so this branch checks
                // that type instead.
                if (data is FooterItems) {
                    data.deeplink?.let {
                        requireActivity().intent.data = Uri.parse(it)
                        handleDeepLink(sourceScreen = "HOME_SCREEN")
                    }
                }
            }

            /* ---------------- SEARCH CLICK ---------------- */
            EnumHomeClickType.SEARCH_CLICK -> {
                // The source screen name is sent in lower case here, unlike the upper-case tag
                // used elsewhere in this class.
                AnalyticsTracker(requireContext())
                    .searchClick("HOME_SCREEN".lowercase())

                findNavController().navigateWithDefaults(
                    R.id.action_global_searchOutletsFragment,
                    navGraphId = R.navigation.category_navigation
                )
            }

            /* ---------------- HOME NEWS or BRANDS ---------------- */
            EnumHomeClickType.HOME_NEWS_SECTION -> {
                if (data is Section) {

                    // The identifier picks the screen: news_section opens the news stories list,
                    // featured_brands opens the featured-brand screen, and any other value,
                    // including null, opens the generic show-all screen.
                    if (data.sectionIdentifier == "news_section") {
                        val navController = findNavController()
                        navController.navigateWithDefaults(R.id.action_global_newsStoriesListFragment,
                            navGraphId = R.navigation.profile_navigation,
                            args = bundleOf("show_news" to true))

                    } else if (data.sectionIdentifier == "featured_brands") {

                        // A null title or identifier falls back to an empty string. The same two
                        // keys go to the show-all screen below.
                        val bundle = bundleOf(
                            "title" to (data.title ?: ""),
                            "identifier" to (data.sectionIdentifier ?: "")
                        )
                        findNavController().navigate(
                            R.id.action_homeFragment_to_featuredBrandFragment,
                            bundle
                        )
                    } else {
                        val bundle = bundleOf(
                            "title" to (data.title ?: ""),
                            "identifier" to (data.sectionIdentifier ?: "")
                        )
                        findNavController().navigate(
                            R.id.action_homeFragment_to_homeShowAllFragment,
                            bundle
                        )
                    }
                }
            }

            EnumHomeClickType.HOME_NEWS_ITEM -> {
                if (data is SectionItem) {
                    // The details screen gets the article id, a title from resources, the source
                    // screen tag and show_news true. It is opened through the profile navigation
                    // graph.
                    val bundle = bundleOf(
                        "source_screen" to "HOME_SCREEN",
                        "screen_title" to requireContext().getString(R.string.news),
                        "show_news" to true,
                        "id" to data.id
                    )

                    findNavController().navigateWithDefaults(
                        R.id.action_global_newsDetailsFragment,
                        navGraphId = R.navigation.profile_navigation,
                        args = bundle
                    )
                }
            }

            else -> {}
        }
    }
}
