/*
 * Declares the call DeleteAccountEmailPreferenceHiltFragment makes through its generated
 * component, on first attach, to inject a DeleteAccountEmailPreferenceFragment.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.DeleteAccountEmailPreferenceFragment;

public interface DeleteAccountEmailPreferenceFragmentInjector {
    void injectDeleteAccountEmailPreferenceFragment(DeleteAccountEmailPreferenceFragment deleteAccountEmailPreferenceFragment);
}
