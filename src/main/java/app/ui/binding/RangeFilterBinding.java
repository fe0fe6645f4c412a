/*
 * Holds the views of one range filter row so a caller reaches them by field instead of by id
 * lookups. Nothing is looked up here: every view arrives already found through the public
 * constructor, and getRoot hands back the ConstraintLayout that contains them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.RangeSlider;

/**
 * Binding of item_filter_seek_range: a range section's title, its lower and upper fields (minInput
 * and maxInput, also etMin and etMax), the two-thumb slider and the separator; FilterAdapter builds
 * it from the found views.
 */
public final class RangeFilterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final EditText maxInput;
    public final EditText minInput;
    public final EditText etMax;
    public final EditText etMin;
    public final RangeSlider slider;
    public final TextView tvSectionTitle;
    public final View viewSeparator;

    /**
     * Takes the upper field before the lower one. Each EditText is stored twice, in maxInput and
     * etMax or in minInput and etMin. Both names therefore point at one view, and a listener or
     * text set through either is seen through the other.
     */
    public RangeFilterBinding(ConstraintLayout rootView, EditText etEndRange, EditText etStartRange, RangeSlider rangeSlider,
            TextView tvSectionTitle, View viewSeparator) {
        this.rootView = rootView;
        this.maxInput = etEndRange;
        this.minInput = etStartRange;
        this.etMax = etEndRange;
        this.etMin = etStartRange;
        this.slider = rangeSlider;
        this.tvSectionTitle = tvSectionTitle;
        this.viewSeparator = viewSeparator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
