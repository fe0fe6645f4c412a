/*
 * Declares one void method that takes the VerifyIdentityFragment instance to be injected.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.VerifyIdentityFragment;

public interface VerifyIdentityFragmentInjector {
    void injectVerifyIdentityFragment(VerifyIdentityFragment verifyIdentityFragment);
}
