/*
 * Declares one void method that takes the EditOTPValidationFragment instance to be injected.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.EditOTPValidationFragment;

public interface EditOTPValidationFragmentInjector {
    void injectEditOTPValidationFragment(EditOTPValidationFragment editOTPValidationFragment);
}
