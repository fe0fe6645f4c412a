/*
 * Inflates the show-and-go redemption sheet, whose layout carries the same card views as
 * sheet_esaad_card, and flattens them into its own fields beside the offer's title and
 * description. inflate first runs SheetEsaadCardBinding.bind over the new root, then the
 * constructor copies every card view out of that result. Both bindings therefore refer to the same
 * views, and the intermediate card binding is not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of sheet_redeem_show_and_go_offer: the offer's title and description over the membership
 * card of sheet_esaad_card (its two sides, flip, close and add-to-wallet controls).
 */
public final class SheetRedeemShowAndGoOfferBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final MaterialCardView cvCardFront;
    public final MaterialCardView cvCardBack;
    public final TextView tvClose;
    public final ImageView ivFlipper;
    public final ImageView ivAddToSamsungWallet;
    public final TextView tvNameEn;
    public final TextView tvNameAr;
    public final TextView tvEmirateIdFront;
    public final ImageView ivBarcode;
    public final TextView tvEmirateIdBack;
    public final TextView tvCardDefaultValue;
    public final TextView tvExpires;
    public final TextView tvCardExpiry;

    /**
     * The card argument must come from the same root. Its views are copied by reference, so text
     * or listeners set through this binding are the ones seen through card.
     */
    private SheetRedeemShowAndGoOfferBinding(View root, SheetEsaadCardBinding card) {
        this.root = (LinearLayout) root;
        // tvTitle and tvDesc are the only lookups done here; every other field is taken from card.
        this.tvTitle = FragmentFavoriteListBinding.find(root, R.id.tvTitle);
        this.tvDesc = FragmentFavoriteListBinding.find(root, R.id.tvDesc);
        this.cvCardFront = card.cvCardFront;
        this.cvCardBack = card.cvCardBack;
        this.tvClose = card.tvClose;
        this.ivFlipper = card.ivFlipper;
        this.ivAddToSamsungWallet = card.ivAddToSamsungWallet;
        this.tvNameEn = card.tvNameEn;
        this.tvNameAr = card.tvNameAr;
        this.tvEmirateIdFront = card.tvEmirateIdFront;
        this.ivBarcode = card.ivBarcode;
        this.tvEmirateIdBack = card.tvEmirateIdBack;
        this.tvCardDefaultValue = card.tvCardDefaultValue;
        this.tvExpires = card.tvExpires;
        this.tvCardExpiry = card.tvCardExpiry;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetRedeemShowAndGoOfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_redeem_show_and_go_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments run left to right, so the card's thirteen views are checked before the
        // constructor searches for tvTitle. A missing card view throws from
        // SheetEsaadCardBinding.bind with that view's name, possibly after the root was already
        // added to the parent.
        return new SheetRedeemShowAndGoOfferBinding(root, SheetEsaadCardBinding.bind(root));
    }
}
