/*
 * Gives typed access to the picker top bar's views. bind casts the inflated root to LinearLayout,
 * and the private constructor looks up the five children once and keeps them in public final
 * fields, which the pickers use to set the title, handle back and hide icons. getRoot returns the
 * same root that was bound.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of include_picker_top_bar, the country and nationality pickers' bar: back, the title and
 * the search, location and menu icons (which the pickers hide).
 */
public final class PickerTopBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivSearch;
    public final ImageView ivLocation;
    public final ImageView ivMenu;

    private PickerTopBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.ivBack);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ivSearch = rootView.findViewById(R.id.ivSearch);
        ivLocation = rootView.findViewById(R.id.ivLocation);
        ivMenu = rootView.findViewById(R.id.ivMenu);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PickerTopBarBinding bind(View view) {
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        return new PickerTopBarBinding((LinearLayout) view);
    }
}
