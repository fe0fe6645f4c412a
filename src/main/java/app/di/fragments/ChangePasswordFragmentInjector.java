/*
 * Declares the call through which ChangePasswordHiltFragment, on first attach, injects a
 * ChangePasswordFragment.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangePasswordFragment;

public interface ChangePasswordFragmentInjector {
    void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
