/*
 * Declares one void method that takes the PreferencesFragment instance to be injected.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.PreferencesFragment;

public interface PreferencesFragmentInjector {
    void injectPreferencesFragment(PreferencesFragment preferencesFragment);
}
