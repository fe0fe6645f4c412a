/*
 * Declares the injection call that HiltProfileDetailsScreen makes once on attach, after casting
 * its component to this type.
 */
package app.profile.details;

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen;

/**
 * Injects the profile details screen's preferences from the fragment component.
 */
public interface ProfileDetailsScreenInjector {
    void injectProfileDetailsScreen(ProfileDetailsScreen screen);
}
