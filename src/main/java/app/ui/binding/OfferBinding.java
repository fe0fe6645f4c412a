/*
 * Wraps one item_merchant_offer card. inflate creates the MaterialCardView and passes it to the
 * private constructor, together with five children found through FragmentFavoriteListBinding.find.
 * The text fields have short names that differ from their layout ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of item_merchant_offer: one offer of the merchant details' list, its icon, name,
 * description, expiry and detail icon on a card.
 */
public final class OfferBinding implements ViewBinding {
    public final MaterialCardView root;
    public final MaterialCardView cvRoot;
    public final ShapeableImageView ivOfferIcon;
    public final ShapeableImageView ivOfferDetail;
    /**
     * name, description and expiry hold the views with ids tvOfferName, tvOfferDescription and
     * tvOfferExpiry; search the layout by those ids, not by the field names.
     */
    public final MaterialTextView name;
    public final MaterialTextView description;
    public final MaterialTextView expiry;

    private OfferBinding(MaterialCardView root, ShapeableImageView ivOfferIcon, ShapeableImageView ivOfferDetail,
            MaterialTextView name, MaterialTextView description, MaterialTextView expiry) {
        this.root = root;
        // cvRoot is an alias of root, so both fields and getRoot() give the same card.
        this.cvRoot = root;
        this.ivOfferIcon = ivOfferIcon;
        this.ivOfferDetail = ivOfferDetail;
        this.name = name;
        this.description = description;
        this.expiry = expiry;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static OfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_merchant_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The card cast is evaluated first, then the lookups run in argument order: offer icon,
        // detail icon, name, description, expiry.
        return new OfferBinding((MaterialCardView) root, FragmentFavoriteListBinding.find(root, R.id.ivOfferIcon),
                FragmentFavoriteListBinding.find(root, R.id.ivOfferDetail), FragmentFavoriteListBinding.find(root, R.id.tvOfferName),
                FragmentFavoriteListBinding.find(root, R.id.tvOfferDescription), FragmentFavoriteListBinding.find(root, R.id.tvOfferExpiry));
    }
}
