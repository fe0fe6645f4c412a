/*
 * Binds an item_search_suggestion row that shows an outlet. inflate creates the ConstraintLayout
 * root, and the private constructor finds the image, name, address, rating, distance and tag list
 * through FragmentFavoriteListBinding.find. Several fields are named differently from their ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of item_search_suggestion (OutletAdapter2 inflates it as SearchSuggestionBinding): an
 * outlet's image, name, address, rating, distance and tags.
 */
public final class OutletItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Field names and ids differ: image is ivOutlet, address is tvAddress, distanceText is
     * tvDistance and tagsList is rvTags.
     */
    public final ImageView image;
    public final TextView tvOutletName;
    public final TextView address;
    public final TextView tvRating;
    public final TextView distanceText;
    public final RecyclerView tagsList;

    private OutletItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.image = FragmentFavoriteListBinding.find(rootView, R.id.ivOutlet);
        this.tvOutletName = FragmentFavoriteListBinding.find(rootView, R.id.tvOutletName);
        this.address = FragmentFavoriteListBinding.find(rootView, R.id.tvAddress);
        this.tvRating = FragmentFavoriteListBinding.find(rootView, R.id.tvRating);
        this.distanceText = FragmentFavoriteListBinding.find(rootView, R.id.tvDistance);
        // tagsList is a nested RecyclerView; this binding only finds it and sets no adapter or
        // layout manager on it.
        this.tagsList = FragmentFavoriteListBinding.find(rootView, R.id.rvTags);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OutletItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root that is not a ConstraintLayout fails here with ClassCastException, before any
        // child lookup.
        return new OutletItemBinding((ConstraintLayout) root);
    }
}
