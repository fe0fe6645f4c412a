/*
 * Holds typed references to the views of the password-setup layout so a screen can reach them
 * without its own lookups. Callers get an instance from inflate, which builds the view tree and
 * passes it to bind, or from bind on a tree that already exists. bind fetches each view by id once
 * and hands them to the constructor. The first password field is stored under three names and the
 * confirmation field under two, all pointing at the same EditText objects, so text or listeners
 * set through one name show through the others.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import alraro.esaad.ae.esaad_alraro.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Password setup: the two password fields with their show toggles, the rules checklist, the terms and offers boxes and next. */
public final class FragmentPasswordSetupBinding implements ViewBinding {
    public final NestedScrollView root;
    /**
     * Not a view but the nested binding of the included video header, built in bind from the view
     * with id ilExoPlayer.
     */
    public final IncludeVideoHeaderBinding ilExoPlayer;
    public final ImageView ivBack;
    public final ImageView ivLogo;
    public final TextView tvSetupPassword;
    public final EditText etPassword;
    /** The password field under the names app/hilt/PasswordFocusListener and CheckedChangeDispatcher use. */
    public final EditText inputFirst;
    /**
     * Same object as etPassword; the constructor assigns it from that parameter, not from a
     * separate view.
     */
    public final EditText editFirstPassword;
    public final CheckBox showHidePassword;
    public final RecyclerView rvPasswordRules;
    public final EditText etVerifyPassword;
    /** The confirmation field under the name app/hilt/PasswordVisibilityListener uses. */
    public final EditText inputSecond;
    public final CheckBox showHideVerifyPassword;
    public final TextView tvPasswordNotMatched;
    public final CheckBox cbLicense;
    public final TextView tvLicenseAgreement;
    public final CheckBox cbOffer;
    public final TextView tvOffers;
    public final AppCompatButton btnNext;

    /**
     * The alias fields get no parameters of their own, so a caller cannot make them point at
     * different views.
     */
    public FragmentPasswordSetupBinding(NestedScrollView root, IncludeVideoHeaderBinding ilExoPlayer, ImageView ivBack, ImageView ivLogo, TextView tvSetupPassword, EditText etPassword, CheckBox showHidePassword, RecyclerView rvPasswordRules, EditText etVerifyPassword, CheckBox showHideVerifyPassword, TextView tvPasswordNotMatched, CheckBox cbLicense, TextView tvLicenseAgreement, CheckBox cbOffer, TextView tvOffers, AppCompatButton btnNext) {
        this.root = root;
        this.ilExoPlayer = ilExoPlayer;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.tvSetupPassword = tvSetupPassword;
        this.etPassword = etPassword;
        this.inputFirst = etPassword;
        this.editFirstPassword = etPassword;
        this.showHidePassword = showHidePassword;
        this.rvPasswordRules = rvPasswordRules;
        this.etVerifyPassword = etVerifyPassword;
        this.inputSecond = etVerifyPassword;
        this.showHideVerifyPassword = showHideVerifyPassword;
        this.tvPasswordNotMatched = tvPasswordNotMatched;
        this.cbLicense = cbLicense;
        this.tvLicenseAgreement = tvLicenseAgreement;
        this.cbOffer = cbOffer;
        this.tvOffers = tvOffers;
        this.btnNext = btnNext;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentPasswordSetupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPasswordSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for that parent
        // without adding the view, so the add below happens only when asked. With the one-argument
        // inflate the parent is null and the root gets no parent-derived params.
        View root = inflater.inflate(R.layout.fragment_password_setup, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentPasswordSetupBinding bind(View view) {
        // The root must be a NestedScrollView or the cast throws ClassCastException; an id missing
        // from the layout makes findViewById return null, leaving that field null.
        return new FragmentPasswordSetupBinding((NestedScrollView) view, IncludeVideoHeaderBinding.bind(view.findViewById(R.id.ilExoPlayer)), view.findViewById(R.id.ivBack), view.findViewById(R.id.ivLogo), view.findViewById(R.id.tvSetupPassword), view.findViewById(R.id.etPassword), view.findViewById(R.id.showHidePassword), view.findViewById(R.id.rvPasswordRules), view.findViewById(R.id.etVerifyPassword), view.findViewById(R.id.showHideVerifyPassword), view.findViewById(R.id.tvPasswordNotMatched), view.findViewById(R.id.cbLicense), view.findViewById(R.id.tvLicenseAgreement), view.findViewById(R.id.cbOffer), view.findViewById(R.id.tvOffers), view.findViewById(R.id.btnNext));
    }
}
