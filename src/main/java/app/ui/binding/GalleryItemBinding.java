/*
 * Wraps one gallery_item card: inflate builds the CardView and passes it, with its image view, to
 * the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of gallery_item: one thumbnail card of the gallery's row (GalleryAdapter inflates it as
 * ItemImageBinding).
 */
public final class GalleryItemBinding implements ViewBinding {
    private final CardView rootView;
    public final CardView cvRoot;
    public final ImageView ivImage;

    private GalleryItemBinding(CardView rootView, ImageView ivImage) {
        this.rootView = rootView;
        // cvRoot is the root itself, so cvRoot and getRoot() return the same CardView.
        this.cvRoot = rootView;
        this.ivImage = ivImage;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // ivImage is found with the platform findViewById, which also checks the root view itself,
        // rather than with ViewBindings.findChildViewById.
        return new GalleryItemBinding((CardView) root, root.findViewById(R.id.ivImage));
    }
}
