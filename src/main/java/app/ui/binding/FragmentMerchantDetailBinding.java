/*
 * Holds the merchant detail screen's views as public final fields. There is no inflate, bind or
 * lookup here, so every view arrives through the public constructor from a caller that has already
 * found it. getRoot returns the NestedScrollView root under that type, while clRoot is a separate
 * ConstraintLayout field. Because nothing is checked on the way in, a wrong or null view only
 * shows up when a caller uses the field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zhpan.indicator.IndicatorView;

/**
 * Binding of fragment_merchant_detail, built by the merchant details' ViewBindingInflater in its
 * constructor's order: the outlet images, the merchant, the outlet's rating, address and small
 * actions, the about text, the categories, the offers and the contact rows.
 */
public final class FragmentMerchantDetailBinding implements ViewBinding {
    /**
     * The scrolling container. getRoot returns it typed as NestedScrollView so callers need no
     * cast.
     */
    public final NestedScrollView root;
    public final MaterialCheckBox cbFavourite;
    /**
     * Shares a name with vpMerchantCarousel, but this class does nothing to connect the two.
     */
    public final IndicatorView ciCarousel;
    public final ConstraintLayout clAttachment;
    public final ConstraintLayout clDirection;
    public final ConstraintLayout clFeedback;
    public final ConstraintLayout clRoot;
    public final ShapeableImageView ivBack;
    public final ShapeableImageView ivContactUs;
    public final ShapeableImageView ivEmail;
    public final ShapeableImageView ivHowItWorks;
    public final ShapeableImageView ivLocation;
    public final ShapeableImageView ivMerchantLogo;
    public final ShapeableImageView ivPhoneCall;
    public final ShapeableImageView ivShare;
    public final ShapeableImageView ivSpecialOffer;
    public final ShapeableImageView ivWebsite;
    public final LinearLayout llRating;
    public final RecyclerView rvCategories;
    public final RecyclerView rvOffers;
    public final MaterialTextView tvAbout;
    public final MaterialTextView tvAddress;
    public final MaterialTextView tvChangeOutlet;
    public final MaterialTextView tvEmail;
    public final MaterialTextView tvHowItWorks;
    public final MaterialTextView tvLocation;
    public final MaterialTextView tvOutletName;
    public final MaterialTextView tvPhoneNo;
    public final MaterialTextView tvRating;
    public final MaterialTextView tvReadMoreLess;
    public final MaterialTextView tvReviewsCount;
    public final MaterialTextView tvTermsConditions;
    public final MaterialTextView tvTitleOffer;
    public final MaterialTextView tvWebsite;
    /**
     * Typed as a plain View, since only its bounds and visibility are reachable through the field
     * without a cast.
     */
    public final View viewSeparator2;
    public final ViewPager vpMerchantCarousel;

    /**
     * There are 36 positional parameters, 14 of them MaterialTextView and 10 ShapeableImageView.
     * Two arguments of the same type swapped in a call still compile: for example, passing
     * tvPhoneNo where tvEmail belongs puts e-mail text on the phone row.
     */
    public FragmentMerchantDetailBinding(NestedScrollView root, MaterialCheckBox cbFavourite, IndicatorView ciCarousel,
            ConstraintLayout clAttachment, ConstraintLayout clDirection, ConstraintLayout clFeedback, ConstraintLayout clRoot,
            ShapeableImageView ivBack, ShapeableImageView ivContactUs, ShapeableImageView ivEmail,
            ShapeableImageView ivHowItWorks, ShapeableImageView ivLocation, ShapeableImageView ivMerchantLogo,
            ShapeableImageView ivPhoneCall, ShapeableImageView ivShare, ShapeableImageView ivSpecialOffer,
            ShapeableImageView ivWebsite, LinearLayout llRating, RecyclerView rvCategories, RecyclerView rvOffers,
            MaterialTextView tvAbout, MaterialTextView tvAddress, MaterialTextView tvChangeOutlet, MaterialTextView tvEmail,
            MaterialTextView tvHowItWorks, MaterialTextView tvLocation, MaterialTextView tvOutletName,
            MaterialTextView tvPhoneNo, MaterialTextView tvRating, MaterialTextView tvReadMoreLess,
            MaterialTextView tvReviewsCount, MaterialTextView tvTermsConditions, MaterialTextView tvTitleOffer,
            MaterialTextView tvWebsite, View viewSeparator2, ViewPager vpMerchantCarousel) {
        // Each argument is stored as given, with no null check, so a null passed for any view
        // leaves that field null.
        this.root = root;
        this.cbFavourite = cbFavourite;
        this.ciCarousel = ciCarousel;
        this.clAttachment = clAttachment;
        this.clDirection = clDirection;
        this.clFeedback = clFeedback;
        this.clRoot = clRoot;
        this.ivBack = ivBack;
        this.ivContactUs = ivContactUs;
        this.ivEmail = ivEmail;
        this.ivHowItWorks = ivHowItWorks;
        this.ivLocation = ivLocation;
        this.ivMerchantLogo = ivMerchantLogo;
        this.ivPhoneCall = ivPhoneCall;
        this.ivShare = ivShare;
        this.ivSpecialOffer = ivSpecialOffer;
        this.ivWebsite = ivWebsite;
        this.llRating = llRating;
        this.rvCategories = rvCategories;
        this.rvOffers = rvOffers;
        this.tvAbout = tvAbout;
        this.tvAddress = tvAddress;
        this.tvChangeOutlet = tvChangeOutlet;
        this.tvEmail = tvEmail;
        this.tvHowItWorks = tvHowItWorks;
        this.tvLocation = tvLocation;
        this.tvOutletName = tvOutletName;
        this.tvPhoneNo = tvPhoneNo;
        this.tvRating = tvRating;
        this.tvReadMoreLess = tvReadMoreLess;
        this.tvReviewsCount = tvReviewsCount;
        this.tvTermsConditions = tvTermsConditions;
        this.tvTitleOffer = tvTitleOffer;
        this.tvWebsite = tvWebsite;
        this.viewSeparator2 = viewSeparator2;
        this.vpMerchantCarousel = vpMerchantCarousel;
    }

    /**
     * A covariant return: NestedScrollView instead of View, matching the root field.
     */
    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
