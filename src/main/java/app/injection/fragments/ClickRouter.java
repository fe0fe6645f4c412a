/*
 * Click listener whose branch is fixed by the int passed to the constructor, so one class can
 * serve several views.
 */
package app.injection.fragments;

import android.view.View;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.EditOTPValidationFragment;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Final and set once, so a given listener always takes the same branch.
     */
    public final int kind;

    public ClickRouter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // a click only reads a static field of the matching fragment
        switch(this.kind) {
            // Only kind 0 lands here; any other value, negative ones included, falls to default.
            case 0: {
                int index = SearchOutletsFragment.DEFAULT;
                break;
            }
            default: {
                int initialState = EditOTPValidationFragment.INITIAL_STATE;
                break;
            }
        }
    }
}
