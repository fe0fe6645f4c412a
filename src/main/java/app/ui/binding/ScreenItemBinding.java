/*
 * Wraps one password-rule row so the checklist can tick its indicator and set its text. inflate
 * builds a new row and bind reads an existing one, and both end in the same lookups.
 */
package app.ui.binding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** One row of the password rules checklist: its indicator and its text. */
public final class ScreenItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final CheckBox ruleIndicator;
    public final TextView ruleText;

    public ScreenItemBinding(LinearLayout root, CheckBox ruleIndicator, TextView ruleText) {
        this.root = root;
        this.ruleIndicator = ruleIndicator;
        this.ruleText = ruleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ScreenItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters here. Adding the row stays with
        // attachToParent, so a caller whose container attaches rows itself passes false.
        View root = inflater.inflate(R.layout.item_password_rule, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ScreenItemBinding bind(View view) {
        // Needs a LinearLayout root or the cast throws. Missing ids come back as null fields
        // instead of an error.
        return new ScreenItemBinding((LinearLayout) view, view.findViewById(R.id.ruleIndicator), view.findViewById(R.id.ruleText));
    }
}
