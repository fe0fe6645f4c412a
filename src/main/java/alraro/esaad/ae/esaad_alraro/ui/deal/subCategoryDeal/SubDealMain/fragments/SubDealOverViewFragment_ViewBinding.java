/*
 * Connects SubDealOverViewFragment's fields to the views in its layout by resource id, and clears
 * every one of them on unbind. The constructor looks each view up in the given root view and casts
 * it to its declared type: the scroll container, title and text fields, action icons, rating bar,
 * company and social media views, the branch list, the share buttons and the short description
 * container. unbind can run only once and sets the same fields back to null, so the fragment must
 * not touch these views after it.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class SubDealOverViewFragment_ViewBinding implements Unbinder {
    private SubDealOverViewFragment target;

    @UiThread
    public SubDealOverViewFragment_ViewBinding(SubDealOverViewFragment target, View source) {
        this.target = target;

        // Every lookup is required, so a layout without any of these ids, or with a view of
        // another type, throws while binding and stops the rest of the fields from being set.
        target.scrollViewOverView = Utils.findRequiredViewAsType(source, R.id.scrollViewOverView, "field 'scrollViewOverView'", NestedScrollView.class);
        target.textViewTitleViewImage = Utils.findRequiredViewAsType(source, R.id.textViewTitleViewImage, "field 'textViewTitleViewImage'", TextView.class);
        target.textViewTitlePDF = Utils.findRequiredViewAsType(source, R.id.textViewTitlePDF, "field 'textViewTitlePDF'", TextView.class);
        target.ll_pdf = Utils.findRequiredViewAsType(source, R.id.ll_pdf, "field 'll_pdf'", LinearLayout.class);
        // Several text fields are declared as the app's CustomTextView rather than plain TextView,
        // so the layout must use that class for these ids or the typed lookup fails.
        target.tv_deal_type = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tv_deal_type'", CustomTextView.class);
        target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
        target.img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'img_call'", ImageView.class);
        target.img_favourite = Utils.findRequiredViewAsType(source, R.id.img_favourite, "field 'img_favourite'", ImageView.class);
        target.img_redeem = Utils.findRequiredViewAsType(source, R.id.img_redeem, "field 'img_redeem'", ImageView.class);
        target.img_pdf = Utils.findRequiredViewAsType(source, R.id.img_pdf, "field 'img_pdf'", ImageView.class);
        target.tv_deal_name = Utils.findRequiredViewAsType(source, R.id.tv_deal_name, "field 'tv_deal_name'", CustomTextView.class);
        target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", CustomTextView.class);
        target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", CustomTextView.class);
        // The rating is bound as a RatingBar, so the layout view with this id must be a RatingBar
        // or a subclass of it.
        target.deal_rating = Utils.findRequiredViewAsType(source, R.id.deal_rating, "field 'deal_rating'", RatingBar.class);
        target.tv_deal_location = Utils.findRequiredViewAsType(source, R.id.tv_deal_location, "field 'tv_deal_location'", CustomTextView.class);
        target.tv_deal_views_count = Utils.findRequiredViewAsType(source, R.id.tv_deal_views_count, "field 'tv_deal_views_count'", CustomTextView.class);
        target.tv_deal_overview = Utils.findRequiredViewAsType(source, R.id.tv_deal_overview, "field 'tv_deal_overview'", CustomTextView.class);
        target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", CustomTextView.class);
        target.img_company = Utils.findRequiredViewAsType(source, R.id.img_company, "field 'img_company'", ImageView.class);
        target.tv_company_desc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc, "field 'tv_company_desc'", CustomTextView.class);
        // The three social media icons are plain ImageViews; the container that holds them is
        // bound separately as ll_social_media_main.
        target.img_socialfb = Utils.findRequiredViewAsType(source, R.id.img_socialfb, "field 'img_socialfb'", ImageView.class);
        target.img_socialtwitter = Utils.findRequiredViewAsType(source, R.id.img_socialtwitter, "field 'img_socialtwitter'", ImageView.class);
        target.img_socialInsta = Utils.findRequiredViewAsType(source, R.id.img_socialInsta, "field 'img_socialInsta'", ImageView.class);
        target.textViewRedeem = Utils.findRequiredViewAsType(source, R.id.textViewRedeem, "field 'textViewRedeem'", TextView.class);
        target.ll_social_media_main = Utils.findRequiredViewAsType(source, R.id.ll_social_media_main, "field 'll_social_media_main'", LinearLayout.class);
        target.present_esaad_card = Utils.findRequiredViewAsType(source, R.id.present_esaad_card, "field 'present_esaad_card'", RelativeLayout.class);
        // The branch section has two parts: a LinearLayout container and a RecyclerView inside it
        // for the branch rows.
        target.ll_branches_container = Utils.findRequiredViewAsType(source, R.id.ll_branches_container, "field 'll_branches_container'", LinearLayout.class);
        target.rv_branches = Utils.findRequiredViewAsType(source, R.id.rv_branches, "field 'rv_branches'", RecyclerView.class);
        // The four share buttons are all FloatingActionButtons from the Material components
        // library, one main button and one each for Twitter, Facebook and Instagram.
        target.deal_share_fab_button = Utils.findRequiredViewAsType(source, R.id.deal_share_fab_button, "field 'deal_share_fab_button'", FloatingActionButton.class);
        target.deal_share_twitter = Utils.findRequiredViewAsType(source, R.id.deal_share_twitter, "field 'deal_share_twitter'", FloatingActionButton.class);
        target.deal_share_facebook = Utils.findRequiredViewAsType(source, R.id.deal_share_facebook, "field 'deal_share_facebook'", FloatingActionButton.class);
        target.deal_share_instagram = Utils.findRequiredViewAsType(source, R.id.deal_share_instagram, "field 'deal_share_instagram'", FloatingActionButton.class);
        // The short description container is the last field bound, and it is also the last one
        // cleared in unbind.
        target.short_desc_container = Utils.findRequiredViewAsType(source, R.id.short_desc_container, "field 'short_desc_container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubDealOverViewFragment target = this.target;
        // A second unbind call throws IllegalStateException because target was set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is cleared here, so the fragment no longer holds
        // these views once they are unbound.
        target.scrollViewOverView = null;
        target.textViewTitleViewImage = null;
        target.textViewTitlePDF = null;
        target.ll_pdf = null;
        target.tv_deal_type = null;
        target.img_share = null;
        target.img_call = null;
        target.img_favourite = null;
        target.img_redeem = null;
        target.img_pdf = null;
        target.tv_deal_name = null;
        target.tv_start_date = null;
        target.tv_end_date = null;
        target.deal_rating = null;
        target.tv_deal_location = null;
        target.tv_deal_views_count = null;
        target.tv_deal_overview = null;
        target.tv_url = null;
        target.img_company = null;
        target.tv_company_desc = null;
        target.img_socialfb = null;
        target.img_socialtwitter = null;
        target.img_socialInsta = null;
        target.textViewRedeem = null;
        target.ll_social_media_main = null;
        target.present_esaad_card = null;
        target.ll_branches_container = null;
        target.rv_branches = null;
        target.deal_share_fab_button = null;
        target.deal_share_twitter = null;
        target.deal_share_facebook = null;
        target.deal_share_instagram = null;
        target.short_desc_container = null;
    }
}
