/*
 * Wraps one inflated pager page: inflate builds the layout, adds it to the parent only when asked,
 * and keeps its root and image view.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of gallery_slider_item: one page of an image pager.
 */
public final class GallerySliderItemBinding implements ViewBinding {
    /**
     * Private, unlike the public root fields of the other bindings; getRoot is the only way to
     * reach it.
     */
    private final ConstraintLayout rootView;
    public final ShapeableImageView ivImage;

    private GallerySliderItemBinding(ConstraintLayout rootView, ShapeableImageView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GallerySliderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery_slider_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // There is no bind method, so the lookup happens here; the root must be a ConstraintLayout
        // or the cast throws.
        return new GallerySliderItemBinding((ConstraintLayout) root, root.findViewById(R.id.ivImage));
    }
}
