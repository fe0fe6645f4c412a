/*
 * Keeps typed references to the forgot-password screen's views. Both inflate forms end in bind,
 * which resolves every child with findViewById and passes them in a fixed position order to the
 * public constructor. The constructor only stores what it is given, so code holding the views can
 * also build the binding directly. No lookup in this class is checked, so an absent id leaves its
 * field null instead of failing when bind runs.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/** Forgot password: the e-mail and mobile tabs, the country picker row, the field and the send button. */
public final class FragmentForgetPasswordBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * This field is the result of IncludeVideoHeaderBinding.bind on the view found under
     * ilExoPlayer, not the raw view.
     */
    public final IncludeVideoHeaderBinding ilExoPlayer;
    public final ImageView ivBack;
    public final TextView tvEmailTab;
    public final TextView tvPhoneNoTab;
    public final TextView tvEmailMobile;
    public final LinearLayout llPhonePicker;
    public final ShapeableImageView ivFlag;
    public final TextView tvCountryCode;
    public final EditText etEmailMobile;
    public final AppCompatButton btnSend;

    public FragmentForgetPasswordBinding(LinearLayout root, IncludeVideoHeaderBinding ilExoPlayer, ImageView ivBack, TextView tvEmailTab, TextView tvPhoneNoTab, TextView tvEmailMobile, LinearLayout llPhonePicker, ShapeableImageView ivFlag, TextView tvCountryCode, EditText etEmailMobile, AppCompatButton btnSend) {
        this.root = root;
        this.ilExoPlayer = ilExoPlayer;
        this.ivBack = ivBack;
        this.tvEmailTab = tvEmailTab;
        this.tvPhoneNoTab = tvPhoneNoTab;
        this.tvEmailMobile = tvEmailMobile;
        this.llPhonePicker = llPhonePicker;
        this.ivFlag = ivFlag;
        this.tvCountryCode = tvCountryCode;
        this.etEmailMobile = etEmailMobile;
        this.btnSend = btnSend;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentForgetPasswordBinding inflate(LayoutInflater inflater) {
        // This is the parent-less form: the root is inflated without container layout params and
        // is never attached.
        return inflate(inflater, null, false);
    }

    public static FragmentForgetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
        // parent is dereferenced only when attachToParent is true, which is why the one-argument
        // inflate can pass null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentForgetPasswordBinding bind(View view) {
        // The root cast throws ClassCastException if the layout's top element is not a
        // LinearLayout. Each findViewById result takes its type from the matching constructor
        // parameter, so the ids must stay in parameter order. Swapping two TextView ids, such as
        // tvEmailTab and tvPhoneNoTab, would still compile but exchange the fields.
        return new FragmentForgetPasswordBinding((LinearLayout) view, IncludeVideoHeaderBinding.bind(view.findViewById(R.id.ilExoPlayer)), view.findViewById(R.id.ivBack), view.findViewById(R.id.tvEmailTab), view.findViewById(R.id.tvPhoneNoTab), view.findViewById(R.id.tvEmailMobile), view.findViewById(R.id.llPhonePicker), view.findViewById(R.id.ivFlag), view.findViewById(R.id.tvCountryCode), view.findViewById(R.id.etEmailMobile), view.findViewById(R.id.btnSend));
    }
}
