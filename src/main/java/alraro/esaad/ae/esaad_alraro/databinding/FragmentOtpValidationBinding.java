/*
 * Keeps typed references to the OTP validation screen's views. Both inflate forms end in bind,
 * which resolves each child with findViewById and passes them by position to the public
 * constructor. bind looks up the six pin-code ids twice, once for each set of names, so twenty
 * fields hold fourteen distinct view objects. No lookup is checked, so an absent id leaves its
 * field null.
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

/** OTP validation: six one-digit boxes (inputN is the same box as etPinCodeN: the focus listeners name it so), the timer, send again and verify. */
public final class FragmentOtpValidationBinding implements ViewBinding {
    public final LinearLayout root;
    public final IncludeVideoHeaderBinding ilExoPlayer;
    public final ImageView ivBack;
    public final TextView tvVerifyMobileNo;
    public final TextView tvSentCodeDesc;
    public final EditText etPinCode1;
    public final EditText etPinCode2;
    public final EditText etPinCode3;
    public final EditText etPinCode4;
    public final EditText etPinCode5;
    public final EditText etPinCode6;
    public final EditText input1;
    public final EditText input2;
    public final EditText input3;
    public final EditText input4;
    public final EditText input5;
    public final EditText input6;
    public final TextView tvTimer;
    public final TextView tvSendAgain;
    public final AppCompatButton btnVerify;

    /**
     * The constructor stores whatever it receives. Code that builds the binding directly must pass
     * the same view for etPinCodeN and inputN to keep the two names in step.
     */
    public FragmentOtpValidationBinding(LinearLayout root, IncludeVideoHeaderBinding ilExoPlayer, ImageView ivBack, TextView tvVerifyMobileNo, TextView tvSentCodeDesc, EditText etPinCode1, EditText etPinCode2, EditText etPinCode3, EditText etPinCode4, EditText etPinCode5, EditText etPinCode6, EditText input1, EditText input2, EditText input3, EditText input4, EditText input5, EditText input6, TextView tvTimer, TextView tvSendAgain, AppCompatButton btnVerify) {
        this.root = root;
        this.ilExoPlayer = ilExoPlayer;
        this.ivBack = ivBack;
        this.tvVerifyMobileNo = tvVerifyMobileNo;
        this.tvSentCodeDesc = tvSentCodeDesc;
        this.etPinCode1 = etPinCode1;
        this.etPinCode2 = etPinCode2;
        this.etPinCode3 = etPinCode3;
        this.etPinCode4 = etPinCode4;
        this.etPinCode5 = etPinCode5;
        this.etPinCode6 = etPinCode6;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
        this.input6 = input6;
        this.tvTimer = tvTimer;
        this.tvSendAgain = tvSendAgain;
        this.btnVerify = btnVerify;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentOtpValidationBinding inflate(LayoutInflater inflater) {
        // A null parent is allowed because attach is false; the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    public static FragmentOtpValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_otp_validation, parent, false);
        // parent is dereferenced only when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentOtpValidationBinding bind(View view) {
        // The arguments repeat the same ids: etPinCode3 goes into both the etPinCode3 and input3
        // parameters. findViewById returns the same view each time, so a listener set on input3
        // replaces one set on etPinCode3. The root cast throws ClassCastException unless the top
        // element is a LinearLayout.
        return new FragmentOtpValidationBinding((LinearLayout) view, IncludeVideoHeaderBinding.bind(view.findViewById(R.id.ilExoPlayer)), view.findViewById(R.id.ivBack), view.findViewById(R.id.tvVerifyMobileNo), view.findViewById(R.id.tvSentCodeDesc), view.findViewById(R.id.etPinCode1), view.findViewById(R.id.etPinCode2), view.findViewById(R.id.etPinCode3), view.findViewById(R.id.etPinCode4), view.findViewById(R.id.etPinCode5), view.findViewById(R.id.etPinCode6), view.findViewById(R.id.etPinCode1), view.findViewById(R.id.etPinCode2), view.findViewById(R.id.etPinCode3), view.findViewById(R.id.etPinCode4), view.findViewById(R.id.etPinCode5), view.findViewById(R.id.etPinCode6), view.findViewById(R.id.tvTimer), view.findViewById(R.id.tvSendAgain), view.findViewById(R.id.btnVerify));
    }
}
