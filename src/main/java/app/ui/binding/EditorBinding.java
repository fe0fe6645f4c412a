/*
 * Binds the change password layout: inflate builds fragment_change_password, optionally adds it to
 * the parent, and looks up every child with findViewById, passing the results straight to the
 * constructor. The constructor stores each view under its layout name and then again under alias
 * fields, so listener classes that expect generic names reach the same EditText objects. Nothing
 * is copied, so a change made through an alias shows in the named field and on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;
import layouts.IncludeTopBarBinding;

/**
 * Binding for an editor screen. It has three inputs, three check boxes, each paired with a label
 * by position, a list and a submit button (the change password screen, fragment_change_password:
 * the current, new and confirmed password, each with its show box, and the rules list).
 */
public final class EditorBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnUpdate;
    public final EditText etNewPassword;
    public final EditText etConfirmPassword;
    public final EditText etCurrentPassword;
    public final IncludeTopBarBinding ilTopBar;
    public final RecyclerView rvPasswordRules;
    public final MaterialCheckBox showHideCurrentPassword;
    public final MaterialCheckBox showHideNewPassword;
    public final MaterialCheckBox showHideConfirmPassword;
    public final MaterialTextView tvTitleCurrentPassword;
    public final MaterialTextView tvPasswordNotMatched;
    public final MaterialTextView tvTitleNewPassword;
    /** The new and the confirmed password under the names PasswordVisibilityListener uses. */
    public final EditText firstInput;
    public final EditText secondInput;
    /** The current password under the names PasswordFocusListener and CheckedChangeDispatcher use. */
    public final EditText thirdInput;
    /**
     * Same object as thirdInput and etCurrentPassword; all three names point at one EditText.
     */
    public final EditText editThirdPassword;

    public EditorBinding(ConstraintLayout root, AppCompatButton btnUpdate, EditText etNewPassword,
            EditText etConfirmPassword, EditText etCurrentPassword, IncludeTopBarBinding ilTopBar,
            RecyclerView rvPasswordRules, MaterialCheckBox showHideCurrentPassword, MaterialCheckBox showHideNewPassword,
            MaterialCheckBox showHideConfirmPassword, MaterialTextView tvTitleCurrentPassword,
            MaterialTextView tvPasswordNotMatched, MaterialTextView tvTitleNewPassword) {
        this.root = root;
        this.btnUpdate = btnUpdate;
        this.etNewPassword = etNewPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.etCurrentPassword = etCurrentPassword;
        this.ilTopBar = ilTopBar;
        this.rvPasswordRules = rvPasswordRules;
        this.showHideCurrentPassword = showHideCurrentPassword;
        this.showHideNewPassword = showHideNewPassword;
        this.showHideConfirmPassword = showHideConfirmPassword;
        this.tvTitleCurrentPassword = tvTitleCurrentPassword;
        this.tvPasswordNotMatched = tvPasswordNotMatched;
        this.tvTitleNewPassword = tvTitleNewPassword;
        // Aliases are assigned from the same parameters as the named fields, so each pair always
        // refers to one view; a null etCurrentPassword leaves thirdInput and editThirdPassword
        // null too.
        this.firstInput = etNewPassword;
        this.secondInput = etConfirmPassword;
        this.thirdInput = etCurrentPassword;
        this.editThirdPassword = etCurrentPassword;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so parent only lends layout params; when attachToParent
        // is true the view is added by hand, which needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // findViewById results go to the constructor without a null check, so an id absent from
        // the layout leaves that field null. ilTopBar is found first and handed to
        // IncludeTopBarBinding.bind before construction.
        return new EditorBinding((ConstraintLayout) view, view.findViewById(R.id.btnUpdate), view.findViewById(R.id.etNewPassword),
                view.findViewById(R.id.etConfirmPassword), view.findViewById(R.id.etCurrentPassword),
                IncludeTopBarBinding.bind(view.findViewById(R.id.ilTopBar)), view.findViewById(R.id.rvPasswordRules),
                view.findViewById(R.id.showHideCurrentPassword), view.findViewById(R.id.showHideNewPassword),
                view.findViewById(R.id.showHideConfirmPassword), view.findViewById(R.id.tvTitleCurrentPassword),
                view.findViewById(R.id.tvPasswordNotMatched), view.findViewById(R.id.tvTitleNewPassword));
    }
}
