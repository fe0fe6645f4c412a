/*
 * Inflates the merchant detail layout and builds a FragmentMerchantDetailBinding from it, usable
 * wherever a three-argument inflate function is expected. Each call inflates a fresh view tree,
 * optionally attaches it to the parent, then resolves 47 child IDs one after another. 35 of them
 * become binding fields, and the other 12 are looked up only to confirm they exist. Any missing ID
 * aborts with a NullPointerException naming the resource, so a layout that drops or renames a view
 * fails at inflation rather than at first use. The layout's root must be a NestedScrollView.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.zhpan.indicator.IndicatorView
import app.ui.binding.FragmentMerchantDetailBinding
import alraro.esaad.ae.esaad_alraro.R
import androidx.viewbinding.ViewBindings as ViewLookup

// ─── Inflater ────────────────────────────────────────────────────────────────

object ViewBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMerchantDetailBinding {

    /**
     * Keeps no state between calls, so the single object can be shared, and each call returns a
     * binding over a new tree. parent may be null only when attachToParent is false.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentMerchantDetailBinding {

        // Passing parent with attachToRoot false lets the parent supply LayoutParams while inflate
        // returns the inflated root itself. With true it would return parent, and the
        // NestedScrollView cast at the end would fail.
        val view = inflater
            .inflate(
                R.layout.fragment_merchant_detail,
                parent,
                false
            )

        // Attaching by hand keeps view as the inflated root. With attachToParent true and a null
        // parent, !! throws NullPointerException before any lookup runs.
        if (attachToParent) {
            parent!!.addView(view)
        }

        // Every lookup follows this pattern: findChildViewById searches the tree below view and
        // returns null when no descendant has the ID. The elvis branch then throws with the full
        // resource name from getResourceName, in package:id/name form.
        val cbFavourite =
            ViewLookup.findChildViewById<MaterialCheckBox>(
                view, R.id.cbFavourite
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.cbFavourite
                            )
                )

        // The type argument only sets what the call returns. The ID alone decides which view is
        // found, so a view of another class carrying this ID is not caught by the null check.
        val ciCarousel =
            ViewLookup.findChildViewById<IndicatorView>(
                view, R.id.ciCarousel
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ciCarousel
                            )
                )

        // clAttachment, clDirection and clFeedback are kept as fields. Their icon and name views
        // are only checked for presence.
        val clAttachment =
            ViewLookup.findChildViewById<ConstraintLayout>(
                view, R.id.clAttachment
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.clAttachment
                            )
                )

        // The lookups run in sequence, so when several IDs are missing only the first one in this
        // order is reported.
        val clDirection =
            ViewLookup.findChildViewById<ConstraintLayout>(
                view, R.id.clDirection
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.clDirection
                            )
                )

        // Each search starts again from the inflated root, so moving a view within the layout
        // needs no change here as long as its ID stays somewhere below the root.
        val clFeedback =
            ViewLookup.findChildViewById<ConstraintLayout>(
                view, R.id.clFeedback
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.clFeedback
                            )
                )

        // clRoot is found as a descendant because findChildViewById never matches the inflated
        // root itself. The real root is the NestedScrollView passed first to the binding.
        val clRoot =
            ViewLookup.findChildViewById<ConstraintLayout>(
                view, R.id.clRoot
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.clRoot
                            )
                )

        // The result is discarded because the binding takes no argument for this icon. The call
        // only makes inflation throw if the layout lacks it, and the same holds for every lookup
        // below that is not assigned to a val.
        ViewLookup.findChildViewById<ShapeableImageView>(
            view, R.id.ivAttachmentIcon
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.ivAttachmentIcon
                        )
            )

        // Kept lookups are declared in alphabetical order of their IDs, and the binding receives
        // them in that same order.
        val ivBack =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivBack
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivBack
                            )
                )

        // Exposing another view takes three matching edits: a val here, a constructor parameter in
        // FragmentMerchantDetailBinding, and an argument in the same position at the end, because
        // the arguments are positional.
        val ivContactUs =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivContactUs
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivContactUs
                            )
                )

        // Presence check only. Removing this view from the layout makes every inflation throw
        // here, even though nothing reads it.
        ViewLookup.findChildViewById<ShapeableImageView>(
            view, R.id.ivDirectionIcon
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.ivDirectionIcon
                        )
            )

        // A failing lookup throws before the binding exists. When attachToParent is true, the view
        // has already been added to parent by that point.
        val ivEmail =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivEmail
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivEmail
                            )
                )

        // Presence check only. To change this icon from code, a binding field would have to be
        // added first.
        ViewLookup.findChildViewById<ShapeableImageView>(
            view, R.id.ivFeedbackIcon
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.ivFeedbackIcon
                        )
            )

        // If an ID appeared twice in the layout, this search would return whichever match it
        // reaches first among the root's children.
        val ivHowItWorks =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivHowItWorks
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivHowItWorks
                            )
                )

        val ivLocation =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivLocation
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivLocation
                            )
                )

        val ivMerchantLogo =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivMerchantLogo
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivMerchantLogo
                            )
                )

        val ivPhoneCall =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivPhoneCall
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivPhoneCall
                            )
                )

        val ivShare =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivShare
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivShare
                            )
                )

        val ivSpecialOffer =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivSpecialOffer
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivSpecialOffer
                            )
                )

        // Presence check only, while llRating, tvRating and tvReviewsCount are kept.
        ViewLookup.findChildViewById<ShapeableImageView>(
            view, R.id.ivStar
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.ivStar
                        )
            )

        val ivWebsite =
            ViewLookup.findChildViewById<ShapeableImageView>(
                view, R.id.ivWebsite
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.ivWebsite
                            )
                )

        // Presence check only. The binding gives no handle on this LinearLayout, although
        // ivLocation and tvLocation are kept.
        ViewLookup.findChildViewById<LinearLayout>(
            view, R.id.llLocation
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.llLocation
                        )
            )

        // Kept, unlike llLocation and llSmallCtas, so the whole rating LinearLayout can be reached
        // through the binding.
        val llRating =
            ViewLookup.findChildViewById<LinearLayout>(
                view, R.id.llRating
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.llRating
                            )
                )

        // Presence check only, and the last of the three LinearLayout lookups.
        ViewLookup.findChildViewById<LinearLayout>(
            view, R.id.llSmallCtas
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.llSmallCtas
                        )
            )

        // Nothing in this object sets an adapter or layout manager on rvCategories or rvOffers.
        // Both are returned exactly as inflated.
        val rvCategories =
            ViewLookup.findChildViewById<RecyclerView>(
                view, R.id.rvCategories
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.rvCategories
                            )
                )

        val rvOffers =
            ViewLookup.findChildViewById<RecyclerView>(
                view, R.id.rvOffers
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.rvOffers
                            )
                )

        // tvAbout is kept, while its neighbour tvAboutTitle, looked up next, is only checked.
        val tvAbout =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvAbout
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvAbout
                            )
                )

        ViewLookup.findChildViewById<MaterialTextView>(
            view, R.id.tvAboutTitle
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.tvAboutTitle
                        )
            )

        // No text, visibility or listener is set on any view here. Populating the views is left
        // entirely to the code holding the binding.
        val tvAddress =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvAddress
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvAddress
                            )
                )

        // Presence check only. Of the attachment views, only clAttachment is exposed.
        ViewLookup.findChildViewById<MaterialTextView>(
            view, R.id.tvAttachmentName
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.tvAttachmentName
                        )
            )

        val tvChangeOutlet =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvChangeOutlet
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvChangeOutlet
                            )
                )

        // Presence check only. Of the direction views, only clDirection is exposed.
        ViewLookup.findChildViewById<MaterialTextView>(
            view, R.id.tvDirectionName
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.tvDirectionName
                        )
            )

        val tvEmail =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvEmail
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvEmail
                            )
                )

        // Presence check only. After this lookup, the icon and name views for attachment,
        // direction and feedback have all been verified without being exposed.
        ViewLookup.findChildViewById<MaterialTextView>(
            view, R.id.tvFeedbackName
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.tvFeedbackName
                        )
            )

        val tvHowItWorks =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvHowItWorks
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvHowItWorks
                            )
                )

        val tvLocation =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvLocation
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvLocation
                            )
                )

        val tvOutletName =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvOutletName
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvOutletName
                            )
                )

        val tvPhoneNo =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvPhoneNo
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvPhoneNo
                            )
                )

        val tvRating =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvRating
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvRating
                            )
                )

        val tvReadMoreLess =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvReadMoreLess
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvReadMoreLess
                            )
                )

        val tvReviewsCount =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvReviewsCount
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvReviewsCount
                            )
                )

        val tvTermsConditions =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvTermsConditions
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvTermsConditions
                            )
                )

        val tvTitleOffer =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvTitleOffer
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvTitleOffer
                            )
                )

        val tvWebsite =
            ViewLookup.findChildViewById<MaterialTextView>(
                view, R.id.tvWebsite
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.tvWebsite
                            )
                )

        // The separators are looked up as plain View, so a widget of any type with this ID passes.
        // viewSeparator and viewSeparator1 are only checked, while viewSeparator2 is kept.
        ViewLookup.findChildViewById<View>(
            view, R.id.viewSeparator
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.viewSeparator
                        )
            )

        ViewLookup.findChildViewById<View>(
            view, R.id.viewSeparator1
        )
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.viewSeparator1
                        )
            )

        // This is the only separator exposed through the binding, and it is passed just before the
        // pager.
        val viewSeparator2 =
            ViewLookup.findChildViewById<View>(
                view, R.id.viewSeparator2
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.viewSeparator2
                            )
                )

        // Resolved last, so a missing pager is reported only when every earlier ID was found. This
        // is the androidx ViewPager, not ViewPager2.
        val vpMerchantCarousel =
            ViewLookup.findChildViewById<ViewPager>(
                view, R.id.vpMerchantCarousel
            )
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.vpMerchantCarousel
                            )
                )

        // The cast throws ClassCastException unless the layout root is a NestedScrollView. The
        // arguments are the root followed by the 35 kept views in lookup order. Reordering them
        // can still compile while silently swapping views of the same type, such as two
        // MaterialTextViews.
        return FragmentMerchantDetailBinding(
            view as NestedScrollView,
            cbFavourite,
            ciCarousel,
            clAttachment,
            clDirection,
            clFeedback,
            clRoot,
            ivBack,
            ivContactUs,
            ivEmail,
            ivHowItWorks,
            ivLocation,
            ivMerchantLogo,
            ivPhoneCall,
            ivShare,
            ivSpecialOffer,
            ivWebsite,
            llRating,
            rvCategories,
            rvOffers,
            tvAbout,
            tvAddress,
            tvChangeOutlet,
            tvEmail,
            tvHowItWorks,
            tvLocation,
            tvOutletName,
            tvPhoneNo,
            tvRating,
            tvReadMoreLess,
            tvReviewsCount,
            tvTermsConditions,
            tvTitleOffer,
            tvWebsite,
            viewSeparator2,
            vpMerchantCarousel
        )
    }
}
