/*
 * Declares the call ContactUsHiltFragment uses on first attach to inject a ContactUsFragment.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ContactUsFragment;

public interface ContactUsFragmentInjector {
    void injectContactUsFragment(ContactUsFragment contactUsFragment);
}
