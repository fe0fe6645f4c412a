/*
 * Fills the view fields of one banner card holder from its item view and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor runs this lookup, so every field is set
 * before the adapter's onBindViewHolder reads it. The fields form a loading group (shimmer
 * container and its card) and a content group (the deal card with its discount, image, action and
 * text views). unbind may be called only once per binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class BannerDealsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value here means the binding has already been released.
     */
    private BannerDealsAdapter.ViewHolder target;

    /**
     * source is the inflated item_banner view, the same view the holder passes to its super
     * constructor.
     */
    public BannerDealsAdapter$ViewHolder_ViewBinding(BannerDealsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required and throws IllegalStateException naming the field when the
        // layout lacks the id or holds another view class there, so all twenty-two fields are
        // non-null once this constructor returns.
        target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
        // The shimmer container and its card form the loading placeholder; the adapter shows these
        // while showShimmer is true and gives home_shimmer_card the same size as the real card.
        target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.home_shimmer_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
        target.home_shimmer_card = Utils.findRequiredViewAsType(source, R.id.home_shimmer_card, "field 'home_shimmer_card'", CardView.class);
        // card_view_banner is the real deal card; the adapter hides it during loading, sizes it,
        // and attaches the card click and transition name to it.
        target.card_view_banner = Utils.findRequiredViewAsType(source, R.id.card_view_banner, "field 'card_view_banner'", CardView.class);
        target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", FrameLayout.class);
        target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
        target.discount_container_big = Utils.findRequiredViewAsType(source, R.id.discount_container_big, "field 'discount_container_big'", LinearLayout.class);
        target.txt_from = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txt_from'", CustomTextView.class);
        target.txt_to = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txt_to'", CustomTextView.class);
        target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
        target.tv_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_percent_off, "field 'tv_percent_off'", CustomTextView.class);
        target.deal_content = Utils.findRequiredViewAsType(source, R.id.deal_content, "field 'deal_content'", LinearLayout.class);
        target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'", ImageView.class);
        target.tv_deal_type = Utils.findRequiredViewAsType(source, R.id.tv_deal_type, "field 'tv_deal_type'", CustomTextView.class);
        target.img_favourite = Utils.findRequiredViewAsType(source, R.id.img_favourite, "field 'img_favourite'", ImageView.class);
        target.img_location = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'img_location'", ImageView.class);
        target.img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'img_call'", ImageView.class);
        target.deal_name = Utils.findRequiredViewAsType(source, R.id.deal_name, "field 'deal_name'", CustomTextView.class);
        target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", CustomTextView.class);
        target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", CustomTextView.class);
        target.banner_rating = Utils.findRequiredViewAsType(source, R.id.banner_rating, "field 'banner_rating'", RatingBar.class);
        target.deal_location = Utils.findRequiredViewAsType(source, R.id.deal_location, "field 'deal_location'", CustomTextView.class);

    }

    @Override
    public void unbind() {
        BannerDealsAdapter.ViewHolder target = this.target;
        // A second call throws because target was already cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the item views be freed even while the holder object stays
        // reachable.
        target.main_container = null;
        target.shimmerViewContainer = null;
        target.home_shimmer_card = null;
        target.card_view_banner = null;
        target.special_container = null;
        target.discount_container = null;
        target.discount_container_big = null;
        target.txt_from = null;
        target.txt_to = null;
        target.img_speacial_offer = null;
        target.tv_percent_off = null;
        target.deal_content = null;
        target.img_banner = null;
        target.tv_deal_type = null;
        target.img_favourite = null;
        target.img_location = null;
        target.img_call = null;
        target.deal_name = null;
        target.tv_start_date = null;
        target.tv_end_date = null;
        target.banner_rating = null;
        target.deal_location = null;
    }
}
