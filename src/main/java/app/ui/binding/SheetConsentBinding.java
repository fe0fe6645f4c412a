/*
 * Holds the consent sheet's proceed button, two checkboxes and two text views. It does no
 * inflating or lookup itself, so whatever constructs it decides how the views are found and
 * whether any may be null.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/** The consent sheet (layout sheet_consent), built by app.consent.ConsentBindingInflater. */
public final class SheetConsentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnProceed;
    public final MaterialCheckBox cbLicense;
    public final MaterialCheckBox cbOffer;
    public final MaterialTextView tvClose;
    public final MaterialTextView tvLicenseAgreement;

    /**
     * Stores the views exactly as passed, with the root taken first. getRoot returns that root
     * typed as View, although the field keeps it as a ConstraintLayout.
     */
    public SheetConsentBinding(ConstraintLayout root, AppCompatButton btnProceed, MaterialCheckBox cbLicense, MaterialCheckBox cbOffer, MaterialTextView tvClose, MaterialTextView tvLicenseAgreement) {
        this.root = root;
        this.btnProceed = btnProceed;
        this.cbLicense = cbLicense;
        this.cbOffer = cbOffer;
        this.tvClose = tvClose;
        this.tvLicenseAgreement = tvLicenseAgreement;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
