/*
 * Inflates fragment_account_setting under a ScrollView root and resolves the profile header and
 * every settings row once, in the constructor, into final fields. find turns a missing id into an
 * immediate NullPointerException that names it. A layout change that drops a row therefore fails
 * when the screen is built, not when the row is first touched. Callers go through inflate, then
 * use getRoot.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_account_setting: the member's picture, name and e-mail, and a row per
 * profile screen, then sign out.
 */
public final class FragmentAccountSettingBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ShapeableImageView ivProfile;
    public final TextView tvEditPicture;
    public final TextView tvName;
    public final TextView tvEmail;
    public final TextView tvAccountDetails;
    public final TextView tvProfileDetails;
    public final TextView tvChangeEmail;
    public final TextView tvChangeMobile;
    public final TextView tvChangePassword;
    public final TextView tvPreferences;
    public final TextView tvHappinessMeter;
    public final TextView tvLinkedDevices;
    public final TextView tvRedemptionHistory;
    public final TextView tvAboutEsaad;
    public final TextView tvHelpSupport;
    public final TextView tvLogout;

    /**
     * All sixteen lookups run in order, and any failure stops construction, so a partly bound
     * instance never exists.
     */
    private FragmentAccountSettingBinding(ScrollView rootView) {
        this.rootView = rootView;
        ivProfile = find(rootView, R.id.ivProfile);
        tvEditPicture = find(rootView, R.id.tvEditPicture);
        tvName = find(rootView, R.id.tvName);
        tvEmail = find(rootView, R.id.tvEmail);
        tvAccountDetails = find(rootView, R.id.tvAccountDetails);
        tvProfileDetails = find(rootView, R.id.tvProfileDetails);
        tvChangeEmail = find(rootView, R.id.tvChangeEmail);
        tvChangeMobile = find(rootView, R.id.tvChangeMobile);
        tvChangePassword = find(rootView, R.id.tvChangePassword);
        tvPreferences = find(rootView, R.id.tvPreferences);
        tvHappinessMeter = find(rootView, R.id.tvHappinessMeter);
        tvLinkedDevices = find(rootView, R.id.tvLinkedDevices);
        tvRedemptionHistory = find(rootView, R.id.tvRedemptionHistory);
        tvAboutEsaad = find(rootView, R.id.tvAboutEsaad);
        tvHelpSupport = find(rootView, R.id.tvHelpSupport);
        tvLogout = find(rootView, R.id.tvLogout);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes attachToRoot false to the inflater and adds the view itself only when asked; with
     * attachToParent true, a null parent throws at addView.
     */
    public static FragmentAccountSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast to ScrollView ties this class to the layout's root type.
        return new FragmentAccountSettingBinding((ScrollView) root);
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
