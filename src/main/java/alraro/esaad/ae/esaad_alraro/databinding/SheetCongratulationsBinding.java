/*
 * Gives typed access to the congratulations sheet's views. inflate builds the layout and passes
 * its root to bind, which casts it to LinearLayout and looks up the icon, the two texts and the
 * button by id. The one-argument inflate uses no parent and never attaches.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of layout sheet_congratulations: the icon, the title, the description and the button.
 */
public final class SheetCongratulationsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivLogo;
    public final TextView tvTitle;
    public final TextView tvDescription;
    /**
     * The view with id btnAllow must be a TextView or subclass, since findViewById's result is
     * cast to this type.
     */
    public final TextView btnAllow;

    private SheetCongratulationsBinding(LinearLayout root, ImageView ivLogo, TextView tvTitle, TextView tvDescription, TextView btnAllow) {
        this.root = root;
        this.ivLogo = ivLogo;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.btnAllow = btnAllow;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetCongratulationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetCongratulationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_congratulations, parent, false);
        // Adding after an unattached inflate keeps one path for both cases; the root is added at
        // most once.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SheetCongratulationsBinding bind(View view) {
        return new SheetCongratulationsBinding((LinearLayout) view, view.findViewById(R.id.ivLogo), view.findViewById(R.id.tvTitle),
                view.findViewById(R.id.tvDescription), view.findViewById(R.id.btnAllow));
    }
}
