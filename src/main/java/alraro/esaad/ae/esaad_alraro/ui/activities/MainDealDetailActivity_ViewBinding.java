/*
 * Wires every view field of MainDealDetailActivity to its view in a given root view, and later
 * releases those references. The constructor runs the lookups, one per field, against the source
 * view, so every listed id must exist in that layout with a compatible type. unbind clears the
 * same fields and can succeed only once per instance; the constructor must run before it.
 */
package alraro.esaad.ae.esaad_alraro.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

/**
 * Pairs with one MainDealDetailActivity instance: the constructor fills that activity's fields and
 * unbind empties them again.
 */
public class MainDealDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private MainDealDetailActivity target;

    /**
     * The fields are filled strictly in this order, and the first failing lookup throws, leaving
     * the fields after it unset.
     */
    public MainDealDetailActivity_ViewBinding(MainDealDetailActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given class; the quoted text
        // only names the field in the exception thrown when the view is missing or of another
        // type.
        target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
        target.tv_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_percent_off, "field 'tv_percent_off'", CustomTextView.class);
        target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", FrameLayout.class);
        target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
        target.discount_container_big = Utils.findRequiredViewAsType(source, R.id.discount_container_big, "field 'discount_container_big'", LinearLayout.class);
        target.txt_from = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txt_from'", CustomTextView.class);
        target.txt_to = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txt_to'", CustomTextView.class);

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textViewDesc, "field 'textViewDesc'", TextView.class);
        target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
        target.textViewTitlePhone = Utils.findRequiredViewAsType(source, R.id.textViewTitlePhone, "field 'textViewTitlePhone'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
        target.imageViewFavorite = Utils.findRequiredViewAsType(source, R.id.imageViewFavorite, "field 'imageViewFavorite'", ImageView.class);
        // The id here is deal_ulta_view_pager, so a rename in the layout must keep this spelling
        // or the lookup fails.
        target.dealUltraViewPager = Utils.findRequiredViewAsType(source, R.id.deal_ulta_view_pager, "field 'dealUltraViewPager'", UltraViewPager.class);
        // This field reads the view whose id is textViewCity; the field name and the id differ.
        target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.textViewCity, "field 'textViewLocation'", TextView.class);
        target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textViewStartDate, "field 'textViewStartDate'", TextView.class);
        target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
        target.tabsLayout_subDeals = Utils.findRequiredViewAsType(source, R.id.tabsLayout_subDeals, "field 'tabsLayout_subDeals'", TabLayout.class);
        target.viewPager_subDeals = Utils.findRequiredViewAsType(source, R.id.viewPager_subDeals, "field 'viewPager_subDeals'", ViewPager.class);
        target.ll_deal_percent_main = Utils.findRequiredViewAsType(source, R.id.ll_deal_percent_main, "field 'll_deal_percent_main'", LinearLayout.class);
        target.rl_percent_main = Utils.findRequiredViewAsType(source, R.id.rl_percent_main, "field 'rl_percent_main'", RelativeLayout.class);
        target.rl_special_main = Utils.findRequiredViewAsType(source, R.id.rl_special_main, "field 'rl_special_main'", RelativeLayout.class);
        target.deal_overlay = Utils.findRequiredViewAsType(source, R.id.deal_overlay, "field 'deal_overlay'", RelativeLayout.class);
        target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", FrameLayout.class);
        // Only this field is looked up without a type, so any View subclass with this id is
        // accepted.
        target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
        // The four share buttons, the main one and three network ones, must all be
        // FloatingActionButton views.
        target.deal_share_fab_button = Utils.findRequiredViewAsType(source, R.id.deal_share_fab_button, "field 'deal_share_fab_button'", FloatingActionButton.class);
        target.deal_share_twitter = Utils.findRequiredViewAsType(source, R.id.deal_share_twitter, "field 'deal_share_twitter'", FloatingActionButton.class);
        target.deal_share_facebook = Utils.findRequiredViewAsType(source, R.id.deal_share_facebook, "field 'deal_share_facebook'", FloatingActionButton.class);
        target.deal_share_instagram = Utils.findRequiredViewAsType(source, R.id.deal_share_instagram, "field 'deal_share_instagram'", FloatingActionButton.class);
    }

    /**
     * Clears the view references so the activity no longer points at its views.
     */
    @Override
    public void unbind() {
        // Reads the target into a local first, because the field is nulled before the clearing
        // starts.
        MainDealDetailActivity target = this.target;
        if (target == null) {
            // A second unbind call finds target already null and fails here rather than silently
            // doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field before clearing the views means a later call throws even if a step
        // below fails.
        this.target = null;

        // Each field set in the constructor is nulled here; a field added there must also be
        // cleared here.
        target.img_speacial_offer = null;
        target.tv_percent_off = null;
        target.special_container = null;
        target.discount_container = null;
        target.discount_container_big = null;
        target.txt_from = null;
        target.txt_to = null;
        target.textViewTitle = null;
        target.imageViewDeal = null;
        target.textViewDesc = null;
        target.textViewTagline = null;
        target.textViewTitlePhone = null;
        target.ratingBar = null;
        target.imageViewBack = null;
        target.imageViewFavorite = null;
        target.dealUltraViewPager = null;
        target.textViewLocation = null;
        target.textViewStartDate = null;
        target.textViewEndDate = null;
        target.tabsLayout_subDeals = null;
        target.viewPager_subDeals = null;
        target.ll_deal_percent_main = null;
        target.rl_percent_main = null;
        target.rl_special_main = null;
        target.deal_overlay = null;
        target.rl_banner = null;
        target.overlay = null;
        target.deal_share_fab_button = null;
        target.deal_share_twitter = null;
        target.deal_share_facebook = null;
        target.deal_share_instagram = null;
    }
}
