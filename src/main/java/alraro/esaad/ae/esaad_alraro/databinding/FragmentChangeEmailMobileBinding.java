/*
 * Inflates fragment_change_email_mobile and resolves its views once, in the constructor. The top
 * bar is a nested binding: IncludeTopBarBinding.bind wraps the view found at ilTopBar. The country
 * picker row belongs to the layout either way, so it is bound even when only an e-mail is edited.
 * find fails during construction if any id is missing.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import layouts.IncludeTopBarBinding;

/**
 * Binding of fragment_change_email_mobile: the top bar, the texts, the country picker with its flag and dial code, the new e-mail or number and update.
 */
public final class FragmentChangeEmailMobileBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IncludeTopBarBinding ilTopBar;
    public final TextView tvDescription;
    public final TextView tvEmailMobile;
    public final LinearLayout llPhonePicker;
    public final ShapeableImageView ivFlag;
    public final TextView tvCountryCode;
    public final EditText etEmailMobile;
    public final AppCompatButton btnUpdate;

    private FragmentChangeEmailMobileBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The include's root is found first, then handed to IncludeTopBarBinding, which binds the
        // bar's own views.
        ilTopBar = IncludeTopBarBinding.bind(find(rootView, R.id.ilTopBar));
        tvDescription = find(rootView, R.id.tvDescription);
        tvEmailMobile = find(rootView, R.id.tvEmailMobile);
        llPhonePicker = find(rootView, R.id.llPhonePicker);
        ivFlag = find(rootView, R.id.ivFlag);
        tvCountryCode = find(rootView, R.id.tvCountryCode);
        etEmailMobile = find(rootView, R.id.etEmailMobile);
        btnUpdate = find(rootView, R.id.btnUpdate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is false at inflate, so the parent only contributes layout params. The view
     * joins the parent only when attachToParent is set, which then needs a non-null parent.
     */
    public static FragmentChangeEmailMobileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_change_email_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentChangeEmailMobileBinding((LinearLayout) root);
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
