/*
 * Inflates the item_showall_offer card and binds its favourite checkbox, background image, tags
 * list and five text views. Each is checked in turn, and the method throws at the first missing
 * one. Unlike OfferItemBinding, this layout has no special-offer image or address and adds a
 * merchant name. The card root is stored as both root and cardView, so those two fields are the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import alraro.esaad.ae.esaad_alraro.R;
import androidx.viewbinding.ViewBindings;

public final class ShowAllOfferItemBinding implements ViewBinding {

    public final CardView root;

    public final MaterialTextView distance;
    public final MaterialTextView merchantName;
    public final MaterialTextView outletName;
    public final ShapeableImageView background;
    public final MaterialCheckBox favourite;
    public final CardView cardView;
    public final RecyclerView tags;
    public final MaterialTextView rating;
    public final MaterialTextView validity;

    /**
     * Parameter order is root, favourite, cardView, background and tags, then distance,
     * merchantName, outletName, rating and validity. Positional callers must follow it: several
     * neighbouring parameters share the MaterialTextView type, so a swap would still compile.
     */
    public ShowAllOfferItemBinding(CardView root, MaterialCheckBox favourite, CardView cardView,
                                   ShapeableImageView background, RecyclerView tags,
                                   MaterialTextView distance, MaterialTextView merchantName,
                                   MaterialTextView outletName, MaterialTextView rating,
                                   MaterialTextView validity) {
        this.root = root;
        this.favourite = favourite;
        this.cardView = cardView;
        this.background = background;
        this.tags = tags;
        this.distance = distance;
        this.merchantName = merchantName;
        this.outletName = outletName;
        this.rating = rating;
        this.validity = validity;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ShowAllOfferItemBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent) {
        // The parent is used for layout parameters only; the returned card is not attached.
        View view = inflater.inflate(R.layout.item_showall_offer, parent, false);

        // Each lookup first records its id in idx, so the throw at the end can report exactly
        // which child was missing.
        int idx = R.id.cbFavourite;
        MaterialCheckBox favourite = (MaterialCheckBox) ViewBindings.findChildViewById(view, idx);
        if (favourite != null) {

            // The inflated root is reused as cardView. The cast throws ClassCastException if the
            // layout's root is not a CardView.
            CardView cardView = (CardView) view;

            idx = R.id.ivBackground;
            ShapeableImageView background = (ShapeableImageView) ViewBindings.findChildViewById(view, idx);
            if (background != null) {

                idx = R.id.rvTags;
                RecyclerView tags = (RecyclerView) ViewBindings.findChildViewById(view, idx);
                if (tags != null) {

                    idx = R.id.tvDistance;
                    MaterialTextView distance = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                    if (distance != null) {

                        idx = R.id.tvMerchantName;
                        MaterialTextView merchantName = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                        if (merchantName != null) {

                            idx = R.id.tvOutletName;
                            MaterialTextView outletName = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                            if (outletName != null) {

                                idx = R.id.tvRating;
                                MaterialTextView rating = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                                if (rating != null) {

                                    idx = R.id.tvValidity;
                                    MaterialTextView validity = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                                    if (validity != null) {

                                        // Reached only when all eight child lookups returned
                                        // non-null views.
                                        return new ShowAllOfferItemBinding((CardView) view, favourite,
                                                cardView, background, tags, distance,
                                                merchantName, outletName, rating, validity);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if tvMerchantName is absent, the checks pass favourite, background, tags and
        // distance, and idx is set to R.id.tvMerchantName. That lookup returns null, and the
        // exception text ends with the id's resource name from getResourceName.
        String id = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
