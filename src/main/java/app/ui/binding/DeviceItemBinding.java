/*
 * Holds a linked-device row. inflate and bind both lead to the private constructor, which looks up
 * every child through find, so any instance that exists has all four views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of item_linked_device: the device's icon and name, whether it is active, and remove.
 */
public final class DeviceItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivDevice;
    public final TextView tvDeviceName;
    public final TextView tvActive;
    public final Button btnRemove;

    /**
     * Looks up the children in field order. The first missing one throws from find, so a partly
     * filled binding never escapes.
     */
    private DeviceItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivDevice = find(rootView, R.id.ivDevice);
        this.tvDeviceName = find(rootView, R.id.tvDeviceName);
        this.tvActive = find(rootView, R.id.tvActive);
        this.btnRemove = find(rootView, R.id.btnRemove);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DeviceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the row itself is returned. It is added to parent by hand only when
        // asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_linked_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeviceItemBinding bind(View rootView) {
        // The cast throws ClassCastException before any child lookup if the root is not a
        // LinearLayout.
        return new DeviceItemBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
