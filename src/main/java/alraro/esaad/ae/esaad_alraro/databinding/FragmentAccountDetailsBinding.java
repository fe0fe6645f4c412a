/*
 * Inflates fragment_account_details and resolves every view it needs by id once, in the
 * constructor, so callers reach them as final fields. Every lookup goes through find, which fails
 * during construction with a NullPointerException naming the missing id, so no field is ever left
 * null. The nested DeleteAccountInfo binds the included banner the same way, starting from the
 * view found at includeDeleteAccountInfo. Callers build it with inflate and use getRoot as the
 * fragment's view.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of fragment_account_details: back, the picture and name, the unverified e-mail card, each detail with its add or edit link, delete, and the pending deletion's banner (includeDeleteAccountInfo).
 */
public final class FragmentAccountDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final ShapeableImageView ivProfile;
    public final TextView tvEdit;
    public final TextView tvName;
    public final CardView cvEmailNotVerified;
    public final AppCompatButton btnVerifyEmail;
    /** btnVerifyEmail under UiStateObserver kind 8's name (a verification e-mail sent). */
    public final AppCompatButton submitButton;
    public final TextView tvEmirateId;
    public final TextView tvFirtName;
    public final TextView tvLastName;
    public final TextView tvPhoneNo;
    public final TextView tvEditPhoneNo;
    public final TextView tvEmail;
    public final TextView tvEditEmail;
    public final TextView tvGender;
    public final TextView tvEditGender;
    public final TextView tvNationality;
    public final TextView tvEditNationality;
    public final TextView tvCor;
    public final TextView tvEditCor;
    public final TextView tvDob;
    public final TextView tvEditDob;
    public final AppCompatButton btnDelete;
    public final DeleteAccountInfo includeDeleteAccountInfo;

    /** The pending deletion's banner: its message and cancel (withdraw). */
    public static final class DeleteAccountInfo implements ViewBinding {
        private final LinearLayout rootView;
        public final TextView tvMessage;
        public final TextView tvCancel;

        /**
         * Looks both views up below the banner's own root, so ids are matched inside the banner.
         */
        private DeleteAccountInfo(LinearLayout rootView) {
            this.rootView = rootView;
            tvMessage = find(rootView, R.id.tvMessage);
            tvCancel = find(rootView, R.id.tvCancel);
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * Casts the included view; an include whose root is not a LinearLayout fails here with a
         * ClassCastException.
         */
        static DeleteAccountInfo bind(View view) {
            return new DeleteAccountInfo((LinearLayout) view);
        }
    }

    /**
     * Every lookup must succeed: the first missing id throws, and no half-built binding is
     * returned.
     */
    private FragmentAccountDetailsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = find(rootView, R.id.ivBack);
        ivProfile = find(rootView, R.id.ivProfile);
        tvEdit = find(rootView, R.id.tvEdit);
        tvName = find(rootView, R.id.tvName);
        cvEmailNotVerified = find(rootView, R.id.cvEmailNotVerified);
        btnVerifyEmail = find(rootView, R.id.btnVerifyEmail);
        // Copies the reference, not the view: both fields point at one button, so a click listener
        // set through either replaces one set through the other.
        submitButton = btnVerifyEmail;
        tvEmirateId = find(rootView, R.id.tvEmirateId);
        tvFirtName = find(rootView, R.id.tvFirtName);
        tvLastName = find(rootView, R.id.tvLastName);
        tvPhoneNo = find(rootView, R.id.tvPhoneNo);
        tvEditPhoneNo = find(rootView, R.id.tvEditPhoneNo);
        tvEmail = find(rootView, R.id.tvEmail);
        tvEditEmail = find(rootView, R.id.tvEditEmail);
        tvGender = find(rootView, R.id.tvGender);
        tvEditGender = find(rootView, R.id.tvEditGender);
        tvNationality = find(rootView, R.id.tvNationality);
        tvEditNationality = find(rootView, R.id.tvEditNationality);
        tvCor = find(rootView, R.id.tvCor);
        tvEditCor = find(rootView, R.id.tvEditCor);
        tvDob = find(rootView, R.id.tvDob);
        tvEditDob = find(rootView, R.id.tvEditDob);
        btnDelete = find(rootView, R.id.btnDelete);
        // Finds the include's root first, then binds the banner's views inside it.
        includeDeleteAccountInfo = DeleteAccountInfo.bind(find(rootView, R.id.includeDeleteAccountInfo));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and this method
     * decides about adding. When attachToParent is true, the view is added afterwards, and parent
     * must then be non-null, or addView throws.
     */
    public static FragmentAccountDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast assumes the layout's root is a LinearLayout.
        return new FragmentAccountDetailsBinding((LinearLayout) root);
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
