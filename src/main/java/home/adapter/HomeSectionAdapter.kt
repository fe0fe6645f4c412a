/*
 * Renders the home feed as one row per Section. getItemViewType maps each section's
 * sectionIdentifier through getSectionType, using 3 when it is null, and onCreateViewHolder turns
 * that number into a layout and holder. Most branches inflate a layout, look up each required
 * child by id in turn, throw a NullPointerException naming the first one missing, and wrap the
 * found views in a binding. Types 0 and 2 also read state at creation: the session token picks the
 * signed-in or guest banner, and location permission plus stored coordinates pick the nearby list
 * or a permission prompt. All holders share one click callback.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.home.BackgroundViewHolder
import app.home.BannerSliderViewHolder
import app.home.BannerViewHolder
import app.home.CardListViewHolder
import app.home.CategoriesViewHolder
import app.home.ImageSectionViewHolder
import app.home.LocationViewHolder
import app.home.MixedSectionViewHolder
import app.home.RecyclerSectionViewHolder
import app.home.SectionViewHolder
import app.prefs.AppPreferences
import binding.GuestBannerBinding
import binding.GuestStatsSectionBinding
import binding.FaqSectionBinding
import binding.HomeBannerBinding
import binding.LocationPermissionBinding
import app.ui.binding.MainSectionBinding
import binding.NearbySectionBinding
import app.ui.binding.SecondaryListBinding
import app.ui.binding.SectionCategoryItemBinding
import app.ui.binding.SimpleListBinding
import util.getSectionType
import util.hasPermissions
import attachment.AttachmentType
import enums.EnumHomeClickType
import home.sections.Section
import androidx.viewbinding.ViewBindings as ViewFinder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.zhpan.indicator.IndicatorView
import alraro.esaad.ae.esaad_alraro.R

/**
 * Takes the preferences store so row creation can check the session token and saved coordinates;
 * its click callback accepts a nullable payload, unlike the item adapters beside it.
 */
class HomeSectionAdapter(
    context: Context, private val appSharedStorage: AppPreferences,
    onHomeClick: (EnumHomeClickType, Any?) -> Unit
) : BaseListAdapter<Section>(context) {
    /**
     * Shared by every holder this adapter creates; each holder reports a click type and its
     * payload through it.
     */
    private val homeClickListener: (EnumHomeClickType, Any?) -> Unit

    /**
     * The callback is set once here and never reassigned, so every holder created later shares the
     * one passed at construction.
     */
    init {
        homeClickListener = onHomeClick
    }

    /**
     * Replaces the sections and redraws the feed (HomeFragment calls it with each loaded home).
     */
    fun updateList(sections: List<Section>) {
        // Clearing first makes an empty sections list empty the feed rather than keep the old
        // sections.
        items.clear()
        items.addAll(sections)
        // A full refresh re-runs getItemViewType for every row, so a section whose identifier
        // changed may be drawn with a different holder type.
        notifyDataSetChanged()
    }

    /**
     * Example: a section with a null sectionIdentifier returns 3; onCreateViewHolder has no case
     * for 3, so it falls to the default branch and gets RecyclerSectionViewHolder. Any number
     * getSectionType returns outside 0, 1, 2, 4, 6, 8, 9 and 10 ends up there too.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val sectionIdentifier = item.sectionIdentifier
        // This adapter only relies on getSectionType returning one of the numbers handled in
        // onCreateViewHolder; any other value still gets the default holder.
        return if (sectionIdentifier != null) sectionIdentifier.getSectionType() else 3
    }

    /**
     * Each holder gets the full list plus its position and picks its own section; the unchecked
     * cast throws if a holder does not extend BaseViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Section>?)!!.bind(position, items)
    }

    /**
     * Types 0 and 2 make their choice when the holder is created, not when it is bound, so a
     * holder RecyclerView reuses for the same type keeps the layout chosen at creation even if the
     * session or location state has since changed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val sharedStorage = appSharedStorage
        return when (viewType) {
            0 -> {
                // With a session token the signed-in banner with a search field is built; without
                // one the guest banner with a logo is built. Both need circleIndicator and
                // vpBanner.
                if (sharedStorage.hasSessionToken()) {
                    // Passing parent with attachToParent false gives the row the parent's layout
                    // params while leaving attachment to RecyclerView, which needs holder views
                    // that are not yet attached.
                    val view = inflater.inflate(R.layout.item_home_banner, parent, false)
                    val id = R.id.circleIndicator
                    // Children are checked in the order circleIndicator, tvSearch, vpBanner; the
                    // first one missing throws a NullPointerException whose message holds the full
                    // resource name, such as "Missing required view with ID:
                    // <package>:id/tvSearch", and later ids are never looked up.
                    val indicator = ViewFinder.findChildViewById(view, id) as IndicatorView?
                    if (indicator != null) {
                        val id1 = R.id.tvSearch
                        // The nullable cast lets a missing view through as null for the check
                        // below, but a view with this id of another class throws
                        // ClassCastException.
                        val search = ViewFinder.findChildViewById(view, id1) as MaterialTextView?
                        if (search != null) {
                            val id2 = R.id.vpBanner
                            val pager = ViewFinder.findChildViewById(view, id2) as ViewPager?
                            if (pager != null) {
                                // The root cast to ConstraintLayout throws ClassCastException if
                                // the layout's root is another type.
                                val binding = HomeBannerBinding(
                                    view as ConstraintLayout,
                                    indicator,
                                    search,
                                    pager
                                )
                                // This is the signed-in holder; the guest branch below builds
                                // BannerViewHolder instead.
                                BannerSliderViewHolder(binding, homeClickListener)
                            } else {
                                val i = R.id.vpBanner
                                // getResourceName turns the int id back into its package:id/name
                                // form so the message names the view rather than a number.
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(
                                            i
                                        )
                                    )
                                )
                            }
                        } else {
                            val i = R.id.tvSearch
                            // Each else repeats one message format and differs only in which id it
                            // names, so the exception points at the first missing child.
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        i
                                    )
                                )
                            )
                        }
                    } else {
                        val i = R.id.circleIndicator
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                } else {
                    // Guest layout: the same checks as the signed-in branch, except ivLogo takes
                    // the place of tvSearch.
                    val view = inflater.inflate(R.layout.item_guest_banner, parent, false)
                    val id = R.id.circleIndicator
                    val indicator = ViewFinder.findChildViewById(view, id) as IndicatorView?
                    if (indicator != null) {
                        val id1 = R.id.ivLogo
                        val logo = ViewFinder.findChildViewById(view, id1) as ShapeableImageView?
                        if (logo != null) {
                            val id2 = R.id.vpBanner
                            // vpBanner is looked up last in both banner layouts, so a layout
                            // missing both the indicator and the pager reports only
                            // circleIndicator.
                            val pager = ViewFinder.findChildViewById(view, id2) as ViewPager?
                            if (pager != null) {
                                // GuestBannerBinding takes the logo where HomeBannerBinding takes
                                // the search field; the other three arguments match.
                                val binding = GuestBannerBinding(
                                    view as ConstraintLayout,
                                    indicator,
                                    logo,
                                    pager
                                )
                                // BannerViewHolder receives the same click callback as the
                                // signed-in holder.
                                BannerViewHolder(binding, homeClickListener)
                            } else {
                                val i = R.id.vpBanner
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(
                                            i
                                        )
                                    )
                                )
                            }
                        } else {
                            val i = R.id.ivLogo
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        i
                                    )
                                )
                            )
                        }
                    } else {
                        val i = R.id.circleIndicator
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                }
            }

            // Types 1 and 4 build the same category section holder from the same binding.
            1 -> SectionViewHolder(
                SectionCategoryItemBinding.inflate(inflater, parent),
                homeClickListener
            )

            2 -> {
                // Worked cases: permission granted with a stored latitude but an empty longitude
                // gives the nearby list; permission granted with both coordinates empty gives the
                // permission prompt; permission not granted gives the prompt whatever coordinates
                // are stored.
                val permissions = AttachmentType.LOCATION.permissions

                // Nearby list needs the location permission and at least one stored coordinate
                return if (hasPermissions(context, permissions) &&
                    (sharedStorage.getLatitude()
                        .isNotEmpty() || sharedStorage.getLongitude().isNotEmpty())
                ) {
                    // Nearby layout: ivIcon, rvSectionItems, tvSectionTitle and tvShowAll must all
                    // exist, checked in that order.
                    val view = inflater.inflate(R.layout.item_nearby_section, parent, false)
                    val id = R.id.ivIcon
                    val icon = ViewFinder.findChildViewById(view, id) as ShapeableImageView?
                    if (icon != null) {
                        val id1 = R.id.rvSectionItems
                        // Inside this branch the local named items is the row's inner RecyclerView
                        // and hides the adapter's section list of the same name.
                        val items = ViewFinder.findChildViewById(view, id1) as RecyclerView?
                        if (items != null) {
                            val id2 = R.id.tvSectionTitle
                            val title = ViewFinder.findChildViewById(view, id2) as MaterialTextView?
                            if (title != null) {
                                val id3 = R.id.tvShowAll
                                val all = ViewFinder.findChildViewById(view, id3) as MaterialTextView?
                                if (all != null) {
                                    val binding = NearbySectionBinding(
                                        view as ConstraintLayout,
                                        icon,
                                        items,
                                        title,
                                        all
                                    )
                                    // The nearby holder receives the icon, inner list, title and
                                    // show-all text through the binding.
                                    ImageSectionViewHolder(binding, homeClickListener)
                                } else {
                                    val i = R.id.tvShowAll
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.resources.getResourceName(
                                                i
                                            )
                                        )
                                    )
                                }
                            } else {
                                val i = R.id.tvSectionTitle
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(
                                            i
                                        )
                                    )
                                )
                            }
                        } else {
                            val i = R.id.rvSectionItems
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        i
                                    )
                                )
                            )
                        }
                    } else {
                        val i = R.id.ivIcon
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                } else {
                    // Permission prompt: six children are checked, btnAllow, ivIcon,
                    // ivLocationIcon, tvDescription, tvSectionTitle and tvTitle, and any missing
                    // one throws, yet the binding below receives only the button, the location
                    // icon and tvSectionTitle.
                    val view = inflater.inflate(R.layout.location_permission_section, parent, false)
                    val id = R.id.btnAllow
                    val allow = ViewFinder.findChildViewById(view, id) as AppCompatButton?
                    if (allow != null) {
                        val id1 = R.id.ivIcon
                        val icon = ViewFinder.findChildViewById(view, id1) as ShapeableImageView?
                        if (icon != null) {
                            val id2 = R.id.ivLocationIcon
                            val locationIcon = ViewFinder.findChildViewById(view, id2) as ShapeableImageView?
                            if (locationIcon != null) {
                                val id3 = R.id.tvDescription
                                val description = ViewFinder.findChildViewById(view, id3) as MaterialTextView?
                                if (description != null) {
                                    val id4 = R.id.tvSectionTitle
                                    val title = ViewFinder.findChildViewById(view, id4) as MaterialTextView?
                                    if (title != null) {
                                        val id5 = R.id.tvTitle
                                        val title1 = ViewFinder.findChildViewById(view, id5) as MaterialTextView?
                                        if (title1 != null) {
                                            // Removing ivIcon, tvDescription or tvTitle from the
                                            // layout would still throw above even though the
                                            // binding never gets them.
                                            val binding = LocationPermissionBinding(
                                                view as ConstraintLayout,
                                                allow,
                                                locationIcon,
                                                title
                                            )
                                            // LocationViewHolder is handed the click callback
                                            // together with the binding that holds the allow
                                            // button.
                                            LocationViewHolder(binding, homeClickListener)
                                        } else {
                                            val i = R.id.tvTitle
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.resources.getResourceName(
                                                        i
                                                    )
                                                )
                                            )
                                        }
                                    } else {
                                        val i = R.id.tvSectionTitle
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.resources.getResourceName(
                                                    i
                                                )
                                            )
                                        )
                                    }
                                } else {
                                    val i = R.id.tvDescription
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.resources.getResourceName(
                                                i
                                            )
                                        )
                                    )
                                }
                            } else {
                                val i = R.id.ivLocationIcon
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(
                                            i
                                        )
                                    )
                                )
                            }
                        } else {
                            val i = R.id.ivIcon
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        i
                                    )
                                )
                            )
                        }
                    } else {
                        val i = R.id.btnAllow
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                }
            }

            // Same holder and binding as type 1.
            4 -> SectionViewHolder(
                SectionCategoryItemBinding.inflate(inflater, parent),
                homeClickListener
            )

            // Guest program section: only rvSectionItems is required, and CardListViewHolder fills
            // it.
            6 -> {
                val view = inflater.inflate(R.layout.item_guest_program_section, parent, false)
                val id = R.id.rvSectionItems
                // A missing rvSectionItems throws before the root cast, so the message names the
                // child rather than reporting a class mismatch.
                val sectionItems = ViewFinder.findChildViewById(view, id) as RecyclerView?
                if (sectionItems != null) {
                    // SecondaryListBinding wraps only the root and the inner list.
                    val binding = SecondaryListBinding(view as ConstraintLayout, sectionItems)
                    CardListViewHolder(binding, homeClickListener)
                } else {
                    val i = R.id.rvSectionItems
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                i
                            )
                        )
                    )
                }
            }

            // FAQ section: rvFooterItems, rvSectionItems, tvSectionTitle and tvShowAll are checked
            // in that order, so the layout carries two nested lists.
            8 -> {
                val view = inflater.inflate(R.layout.item_section_faq, parent, false)
                val id = R.id.rvFooterItems
                // The footer list is checked first, so if both lists are missing only
                // rvFooterItems is reported.
                val footerItems = ViewFinder.findChildViewById(view, id) as RecyclerView?
                if (footerItems != null) {
                    val id1 = R.id.rvSectionItems
                    val sectionItems = ViewFinder.findChildViewById(view, id1) as RecyclerView?
                    if (sectionItems != null) {
                        val id2 = R.id.tvSectionTitle
                        val title = ViewFinder.findChildViewById(view, id2) as MaterialTextView?
                        if (title != null) {
                            val id3 = R.id.tvShowAll
                            val all = ViewFinder.findChildViewById(view, id3) as MaterialTextView?
                            if (all != null) {
                                val binding = FaqSectionBinding(
                                    view as ConstraintLayout,
                                    footerItems,
                                    sectionItems,
                                    title,
                                    all
                                )
                                // MixedSectionViewHolder receives both lists and the two text
                                // views.
                                MixedSectionViewHolder(binding, homeClickListener)
                            } else {
                                val i = R.id.tvShowAll
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(
                                            i
                                        )
                                    )
                                )
                            }
                        } else {
                            val i = R.id.tvSectionTitle
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        i
                                    )
                                )
                            )
                        }
                    } else {
                        val i = R.id.rvSectionItems
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                } else {
                    val i = R.id.rvFooterItems
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                i
                            )
                        )
                    )
                }
            }

            // Guest stats section: a background image and one inner list, with ivBackground
            // checked before rvSectionItems.
            10 -> {
                val view = inflater.inflate(R.layout.item_guest_stats_section, parent, false)
                val id = R.id.ivBackground
                // ivBackground must be a ShapeableImageView; the stats holder gets it alongside
                // the list.
                val background = ViewFinder.findChildViewById(view, id) as ShapeableImageView?
                if (background != null) {
                    val id1 = R.id.rvSectionItems
                    val sectionItems = ViewFinder.findChildViewById(view, id1) as RecyclerView?
                    if (sectionItems != null) {
                        val binding = GuestStatsSectionBinding(
                            view as ConstraintLayout,
                            background,
                            sectionItems
                        )
                        // BackgroundViewHolder receives the binding and the click callback like
                        // the other section holders.
                        BackgroundViewHolder(binding, homeClickListener)
                    } else {
                        val i = R.id.rvSectionItems
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                } else {
                    val i = R.id.ivBackground
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                i
                            )
                        )
                    )
                }
            }

            // Case order in a when over constants does not matter, so 9 listed after 10 behaves as
            // in numeric order. Guest offer section with a single required rvSectionItems list.
            9 -> {
                val view = inflater.inflate(R.layout.item_guest_offer_section, parent, false)
                val id = R.id.rvSectionItems
                val sectionItems = ViewFinder.findChildViewById(view, id) as RecyclerView?
                if (sectionItems != null) {
                    // SimpleListBinding wraps the root and one inner list, the same shape as
                    // SecondaryListBinding for type 6, but feeds CategoriesViewHolder instead of
                    // CardListViewHolder.
                    val binding = SimpleListBinding(view as ConstraintLayout, sectionItems)
                    CategoriesViewHolder(binding, homeClickListener)
                } else {
                    val i = R.id.rvSectionItems
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                i
                            )
                        )
                    )
                }
            }

            else -> {
                // Default for 3, which a null sectionIdentifier yields, and for every other
                // unmatched type such as 5 or 7; MainSectionBinding builds its own views, with no
                // id checks written here.
                val binding = MainSectionBinding.inflate(inflater, parent)
                RecyclerSectionViewHolder(binding, homeClickListener)
            }
        }
    }
}
