/*
 * Keeps typed references to the views of fragment_edit_otp_validation, resolved once in the
 * private constructor from the root that inflate produces. inflate inflates the layout unattached,
 * adds it to parent only when asked, and then builds the binding. Every lookup goes through find.
 * The result is either a binding with all twelve views, or a NullPointerException naming the first
 * missing id, checked in constructor order from ivBack to btnVerify.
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
import androidx.viewbinding.ViewBindings;

/**
 * Binding of fragment_edit_otp_validation: back, the texts, six code boxes, the timer, send again and verify.
 */
public final class FragmentEditOtpValidationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvVerifyMobileNo;
    public final TextView tvSentCodeDesc;
    /**
     * There are six separate EditText fields, one per box, looked up from otpOne to otpSix. No
     * array groups them here, so code that walks the boxes must name each one.
     */
    public final EditText otpOne;
    public final EditText otpTwo;
    public final EditText otpThree;
    public final EditText otpFour;
    public final EditText otpFive;
    public final EditText otpSix;
    public final TextView tvTimer;
    public final TextView tvSendAgain;
    public final AppCompatButton btnVerify;

    private FragmentEditOtpValidationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = find(rootView, R.id.ivBack);
        tvVerifyMobileNo = find(rootView, R.id.tvVerifyMobileNo);
        tvSentCodeDesc = find(rootView, R.id.tvSentCodeDesc);
        otpOne = find(rootView, R.id.otpOne);
        otpTwo = find(rootView, R.id.otpTwo);
        otpThree = find(rootView, R.id.otpThree);
        otpFour = find(rootView, R.id.otpFour);
        otpFive = find(rootView, R.id.otpFive);
        otpSix = find(rootView, R.id.otpSix);
        tvTimer = find(rootView, R.id.tvTimer);
        tvSendAgain = find(rootView, R.id.tvSendAgain);
        btnVerify = find(rootView, R.id.btnVerify);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEditOtpValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_otp_validation, parent, false);
        // parent is dereferenced only when attachToParent is true; with false, a null parent just
        // means the root gets no container layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentEditOtpValidationBinding((LinearLayout) root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // The cast is unchecked and erased, so a view of the wrong class is not caught here. It
        // surfaces as a ClassCastException at the field assignment in the constructor.
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
