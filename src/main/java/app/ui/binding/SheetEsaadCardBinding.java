/*
 * Inflates or binds the membership card sheet and exposes both card faces with their name, id,
 * barcode, value and expiry views, plus the close, flip and wallet controls. bind is the single
 * place these views are found: it checks thirteen ids in a fixed order and builds the binding only
 * when all of them exist. SheetRedeemShowAndGoOfferBinding reuses bind on its own root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for sheet_esaad_card: the membership card's front and back, the flip and close controls
 * and the add-to-wallet button.
 */
public final class SheetEsaadCardBinding implements ViewBinding {
    public final LinearLayout root;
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
     * Public, so a caller can also assemble the binding from views it found itself; nothing here
     * checks those views for null.
     */
    public SheetEsaadCardBinding(LinearLayout root, MaterialCardView cvCardFront, MaterialCardView cvCardBack, TextView tvClose, ImageView ivFlipper, ImageView ivAddToSamsungWallet, TextView tvNameEn, TextView tvNameAr, TextView tvEmirateIdFront, ImageView ivBarcode, TextView tvEmirateIdBack, TextView tvCardDefaultValue, TextView tvExpires, TextView tvCardExpiry) {
        this.root = root;
        this.cvCardFront = cvCardFront;
        this.cvCardBack = cvCardBack;
        this.tvClose = tvClose;
        this.ivFlipper = ivFlipper;
        this.ivAddToSamsungWallet = ivAddToSamsungWallet;
        this.tvNameEn = tvNameEn;
        this.tvNameAr = tvNameAr;
        this.tvEmirateIdFront = tvEmirateIdFront;
        this.ivBarcode = ivBarcode;
        this.tvEmirateIdBack = tvEmirateIdBack;
        this.tvCardDefaultValue = tvCardDefaultValue;
        this.tvExpires = tvExpires;
        this.tvCardExpiry = tvCardExpiry;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SheetEsaadCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.sheet_esaad_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Routing through bind keeps the checks in one place, so inflating and binding a prebuilt
        // view fail in the same way.
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static SheetEsaadCardBinding bind(View view) {
        // Holds the id of the lookup in progress. Each step assigns it before searching, so when a
        // check breaks out, id still names the view that was missing.
        int id;
        // The labelled block acts as a shared failure exit: any break skips the return and lands
        // on the throw below. For example, if cvCardFront and cvCardBack are found but tvClose is
        // not, id was last set to R.id.tvClose and the message gives tvClose's resource name.
        // Views after the missing one are never searched.
        missingId: {
            id = R.id.cvCardFront;
            MaterialCardView cvCardFront = ViewBindings.findChildViewById(view, id);
            if (cvCardFront == null) break missingId;
            id = R.id.cvCardBack;
            MaterialCardView cvCardBack = ViewBindings.findChildViewById(view, id);
            if (cvCardBack == null) break missingId;
            id = R.id.tvClose;
            TextView tvClose = ViewBindings.findChildViewById(view, id);
            if (tvClose == null) break missingId;
            id = R.id.ivFlipper;
            ImageView ivFlipper = ViewBindings.findChildViewById(view, id);
            if (ivFlipper == null) break missingId;
            id = R.id.ivAddToSamsungWallet;
            ImageView ivAddToSamsungWallet = ViewBindings.findChildViewById(view, id);
            if (ivAddToSamsungWallet == null) break missingId;
            id = R.id.tvNameEn;
            TextView tvNameEn = ViewBindings.findChildViewById(view, id);
            if (tvNameEn == null) break missingId;
            id = R.id.tvNameAr;
            TextView tvNameAr = ViewBindings.findChildViewById(view, id);
            if (tvNameAr == null) break missingId;
            id = R.id.tvEmirateIdFront;
            TextView tvEmirateIdFront = ViewBindings.findChildViewById(view, id);
            if (tvEmirateIdFront == null) break missingId;
            id = R.id.ivBarcode;
            ImageView ivBarcode = ViewBindings.findChildViewById(view, id);
            if (ivBarcode == null) break missingId;
            id = R.id.tvEmirateIdBack;
            TextView tvEmirateIdBack = ViewBindings.findChildViewById(view, id);
            if (tvEmirateIdBack == null) break missingId;
            id = R.id.tvCardDefaultValue;
            TextView tvCardDefaultValue = ViewBindings.findChildViewById(view, id);
            if (tvCardDefaultValue == null) break missingId;
            id = R.id.tvExpires;
            TextView tvExpires = ViewBindings.findChildViewById(view, id);
            if (tvExpires == null) break missingId;
            id = R.id.tvCardExpiry;
            TextView tvCardExpiry = ViewBindings.findChildViewById(view, id);
            if (tvCardExpiry == null) break missingId;
            // Reached only when all thirteen lookups returned views. The root must be a
            // LinearLayout or the cast throws.
            return new SheetEsaadCardBinding((LinearLayout) view, cvCardFront, cvCardBack, tvClose, ivFlipper, ivAddToSamsungWallet, tvNameEn, tvNameAr, tvEmirateIdFront, ivBarcode, tvEmirateIdBack, tvCardDefaultValue, tvExpires, tvCardExpiry);
        }
        // Turns the numeric id into its resource name so the message says which view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
