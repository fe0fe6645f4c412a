/*
 * Inflates the item_offer card and binds its nine child views, checking each in a fixed order and
 * throwing as soon as one is missing. Because the checks are nested, the constructor is reached
 * only when every lookup succeeded, so a built binding never holds a null child. The root CardView
 * is passed twice, once as root and once as cardView, so both fields point at the same view.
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

/**
 * Binding for the offer list item: favourite checkbox, background and special offer images,
 * tags list, address, distance, outlet name, rating and validity.
 */
public final class OfferItemBinding implements ViewBinding {

    public final CardView root;

    public final MaterialTextView address;
    public final MaterialTextView distance;
    public final MaterialTextView outletName;
    public final ShapeableImageView background;
    public final MaterialCheckBox favourite;
    public final CardView cardView;
    public final ShapeableImageView specialOffer;

    public final RecyclerView tags;

    public final MaterialTextView rating;
    public final MaterialTextView validity;

    /**
     * Parameter order is root, favourite, cardView, background, specialOffer and tags, then the
     * text views address, distance, outletName, rating and validity. This differs from the field
     * order, so positional callers must follow the parameters.
     */
    public OfferItemBinding(CardView root, MaterialCheckBox favourite, CardView cardView, ShapeableImageView background, ShapeableImageView specialOffer, RecyclerView tags, MaterialTextView address, MaterialTextView distance, MaterialTextView outletName, MaterialTextView rating, MaterialTextView validity) {
        this.root = root;
        this.favourite = favourite;
        this.cardView = cardView;
        this.background = background;
        this.specialOffer = specialOffer;
        this.tags = tags;
        this.address = address;
        this.distance = distance;
        this.outletName = outletName;
        this.rating = rating;
        this.validity = validity;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static OfferItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout parameters only; the card is returned unattached.
        View view = inflater.inflate(R.layout.item_offer, parent, false);

        // idx is updated before each lookup, so when a lookup fails the throw at the end reports
        // exactly the id just tried.
        int idx = R.id.cbFavourite;
        MaterialCheckBox favourite = (MaterialCheckBox) ViewBindings.findChildViewById(view, idx);
        if (favourite != null) {

            // The inflated card is reused as cardView. The cast throws ClassCastException if the
            // item_offer root is not a CardView.
            CardView cardView = (CardView) view;

            idx = R.id.ivBackground;
            ShapeableImageView background = (ShapeableImageView) ViewBindings.findChildViewById(view, idx);
            if (background != null) {

                idx = R.id.ivSpecialOffer;
                ShapeableImageView specialOffer = (ShapeableImageView) ViewBindings.findChildViewById(view, idx);
                if (specialOffer != null) {

                    idx = R.id.rvTags;
                    RecyclerView tags = (RecyclerView) ViewBindings.findChildViewById(view, idx);
                    if (tags != null) {

                        idx = R.id.tvAddress;
                        MaterialTextView address = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                        if (address != null) {

                            idx = R.id.tvDistance;
                            MaterialTextView distance = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                            if (distance != null) {

                                idx = R.id.tvOutletName;
                                MaterialTextView outletName = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                                if (outletName != null) {

                                    idx = R.id.tvRating;
                                    MaterialTextView rating = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                                    if (rating != null) {

                                        idx = R.id.tvValidity;
                                        MaterialTextView validity = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                                        if (validity != null) {

                                            // Reached only when all nine lookups returned non-null
                                            // views.
                                            return new OfferItemBinding((CardView) view, favourite, cardView, background, specialOffer, tags, address, distance, outletName, rating, validity);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if tvRating is missing, the checks pass through tvOutletName and idx
        // becomes R.id.tvRating. That lookup returns null, and the exception text is Missing
        // required view with ID: plus that id's full resource name in package:type/entry form.
        String id = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
