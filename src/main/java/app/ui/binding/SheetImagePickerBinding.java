/*
 * Inflates the image-source sheet and keeps its close, camera and gallery text views. Each is
 * found through a checked lookup in the constructor, so a missing one throws before the binding is
 * returned.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of sheet_image_picker: close, take a photo and choose from the gallery.
 */
public final class SheetImagePickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvClose;
    public final TextView tvCamera;
    public final TextView tvGallery;

    private SheetImagePickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvClose = find(rootView, R.id.tvClose);
        tvCamera = find(rootView, R.id.tvCamera);
        tvGallery = find(rootView, R.id.tvGallery);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SheetImagePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout parameters from that
        // parent; attachToParent alone decides whether addView runs.
        View root = inflater.inflate(R.layout.sheet_image_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SheetImagePickerBinding((LinearLayout) root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
