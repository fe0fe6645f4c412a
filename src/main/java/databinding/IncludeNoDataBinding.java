/*
 * Binding for the shared empty-state include, created only through bind from an included view.
 * tvNoData and tvMessage refer to the same TextView, so text set through either shows in one
 * place.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of include_no_data: the empty-list view with icon, message and explore button.
 */
public final class IncludeNoDataBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivIcon;
    public final TextView tvMessage;
    public final Button btnExplore;
    /** The message under the name the outlet list uses. */
    public final TextView tvNoData;

    private IncludeNoDataBinding(LinearLayout root, ImageView ivIcon, TextView tvMessage, Button btnExplore) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvMessage = tvMessage;
        this.btnExplore = btnExplore;
        this.tvNoData = tvMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static IncludeNoDataBinding bind(View rootView) {
        // The root must be a LinearLayout and btnExplore a Button, or the assignment throws
        // ClassCastException. A missing id throws through HomeShowAllBinding.find.
        return new IncludeNoDataBinding((LinearLayout) rootView,
                HomeShowAllBinding.find(rootView, R.id.ivIcon), HomeShowAllBinding.find(rootView, R.id.tvMessage),
                HomeShowAllBinding.find(rootView, R.id.btnExplore));
    }
}
