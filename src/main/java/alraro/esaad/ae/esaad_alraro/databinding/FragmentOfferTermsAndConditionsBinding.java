/*
 * Keeps references to an already built terms screen: a ConstraintLayout root, the top bar's
 * binding and the text view holding the terms. It has no inflate or bind. Whoever constructs it
 * supplies all three views, and the constructor stores them without checks.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import layouts.IncludeTopBarBinding;

/** Binding of fragment_offer_terms_and_conditions (built by OfferTermsAndConditionsInflater): the top bar and the terms. */
public final class FragmentOfferTermsAndConditionsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final IncludeTopBarBinding ilTopBar;
    public final MaterialTextView tvTermsAndConditions;

    public FragmentOfferTermsAndConditionsBinding(ConstraintLayout root, IncludeTopBarBinding ilTopBar, MaterialTextView tvTermsAndConditions) {
        this.root = root;
        this.ilTopBar = ilTopBar;
        this.tvTermsAndConditions = tvTermsAndConditions;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
