package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/** Binding of item_filter_check_box: a checkbox option and its offer count. */
public final class FilterCheckBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CheckBox checkBox;
    public final TextView tvCount;

    private FilterCheckBinding(ConstraintLayout rootView, CheckBox checkBox, TextView tvCount) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.tvCount = tvCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FilterCheckBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_filter_check_box, parent, false);
        return new FilterCheckBinding((ConstraintLayout) root, FragmentFavoriteListBinding.find(root, R.id.cbFilter),
                FragmentFavoriteListBinding.find(root, R.id.tvCount));
    }
}
