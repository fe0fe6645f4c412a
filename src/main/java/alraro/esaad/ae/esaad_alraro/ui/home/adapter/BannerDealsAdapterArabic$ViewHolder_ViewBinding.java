/*
 * Attaches a BannerDealsAdapterArabic$ViewHolder to the views inside its row and later detaches
 * it, following ButterKnife's Unbinder contract. The constructor looks up each of the holder's
 * eighteen view fields by resource id under source and stores the result on the holder. unbind
 * clears those same fields and the stored target. The binding must exist before the adapter reads
 * any holder field, and each binding can be unbound only once.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class BannerDealsAdapterArabic$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being bound. The constructor sets it and unbind sets it back to null, and
     * that null is how a repeated unbind is detected.
     */
    private BannerDealsAdapterArabic$ViewHolder target;

    public BannerDealsAdapterArabic$ViewHolder_ViewBinding(BannerDealsAdapterArabic$ViewHolder target, View source) {
        this.target = target;

        // Lookups run in the order written, and each call finds the id under source and casts it
        // to the given class. A missing id or a view of another type fails with an exception that
        // names the field through the quoted string. When that happens, the fields assigned before
        // the failure stay set on the holder and the rest stay null.
        target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", RelativeLayout.class);
        target.card_view_banner = Utils.findRequiredViewAsType(source, R.id.card_view_banner, "field 'card_view_banner'", CardView.class);
        target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", RelativeLayout.class);
        target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", RelativeLayout.class);
        target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
        target.img_discount_offer = Utils.findRequiredViewAsType(source, R.id.img_discount_offer, "field 'img_discount_offer'", ImageView.class);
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
        // target is read into a local so the fields can still be cleared after this.target is
        // nulled on the next step.
        BannerDealsAdapterArabic$ViewHolder target = this.target;
        // A second unbind on the same binding reaches this check with null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field stops the holder from referring to the row's views. This list
        // mirrors the constructor, so a field added there must also be cleared here.
        target.main_container = null;
        target.card_view_banner = null;
        target.special_container = null;
        target.discount_container = null;
        target.img_speacial_offer = null;
        target.img_discount_offer = null;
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
