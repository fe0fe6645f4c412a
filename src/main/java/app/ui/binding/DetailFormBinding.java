/*
 * Binds the detail_form layout: a ConstraintLayout holding a button, a checkbox, email-or-mobile
 * and password fields, a nested toolbar binding, biometric and flag images, two linear containers
 * and seven labels. Both inflate overloads funnel into bind. bind resolves every child with
 * findViewById and hands the results to the constructor in its parameter order. The password field
 * is exposed under two names, so code written against either name reaches the same EditText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import ui.binding.ToolbarBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import alraro.esaad.ae.esaad_alraro.R;

public final class DetailFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatButton button;

    public final MaterialCheckBox checkBox;

    public final EditText etEmailMobile;
    public final EditText etPassword;
    /** The password field under the name the sign-in screen's show-password listener uses. */
    public final EditText inputSecond;

    public final ToolbarBinding toolbar;

    public final ImageView ivCtaBiometric;

    public final ShapeableImageView ivFlag;

    public final LinearLayout containerFirst;
    public final LinearLayout llPhonePicker;

    public final MaterialTextView labelFirst;
    public final MaterialTextView labelSecond;
    public final MaterialTextView labelThird;
    public final MaterialTextView labelFourth;
    public final MaterialTextView labelFifth;
    public final MaterialTextView labelSixth;
    public final MaterialTextView labelSeventh;

    public DetailFormBinding(ConstraintLayout root, AppCompatButton button, MaterialCheckBox checkBox, EditText etEmailMobile, EditText etPassword, ToolbarBinding toolbar, ImageView ivCtaBiometric, ShapeableImageView ivFlag, LinearLayout containerFirst, LinearLayout llPhonePicker, MaterialTextView labelFirst, MaterialTextView labelSecond, MaterialTextView labelThird, MaterialTextView labelFourth, MaterialTextView labelFifth, MaterialTextView labelSixth, MaterialTextView labelSeventh) {
        this.root = root;
        this.button = button;
        this.checkBox = checkBox;
        this.etEmailMobile = etEmailMobile;
        this.etPassword = etPassword;
        // inputSecond has no constructor parameter of its own; it takes the etPassword argument.
        // Both fields therefore refer to one EditText, and a listener attached through either sees
        // the same text.
        this.inputSecond = etPassword;
        this.toolbar = toolbar;
        this.ivCtaBiometric = ivCtaBiometric;
        this.ivFlag = ivFlag;
        this.containerFirst = containerFirst;
        this.llPhonePicker = llPhonePicker;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
     * against any container.
     */
    public static DetailFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_form, parent, false);
        // Attaching here instead of through the inflater keeps the returned view the layout root
        // that bind expects. parent must be non-null whenever attachToParent is true, or addView
        // throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DetailFormBinding bind(View view) {
        // The arguments follow the constructor order exactly. findViewById yields null for any
        // absent id, and that null is stored unchecked. The toolbar child is wrapped through
        // ToolbarBinding.bind before being passed on.
        return new DetailFormBinding((ConstraintLayout) view, view.findViewById(R.id.button), view.findViewById(R.id.checkBox),
                view.findViewById(R.id.etEmailMobile), view.findViewById(R.id.etPassword),
                ToolbarBinding.bind(view.findViewById(R.id.toolbar)), view.findViewById(R.id.ivCtaBiometric),
                view.findViewById(R.id.ivFlag), view.findViewById(R.id.containerFirst), view.findViewById(R.id.llPhonePicker),
                view.findViewById(R.id.labelFirst), view.findViewById(R.id.labelSecond), view.findViewById(R.id.labelThird),
                view.findViewById(R.id.labelFourth), view.findViewById(R.id.labelFifth), view.findViewById(R.id.labelSixth),
                view.findViewById(R.id.labelSeventh));
    }
}
