/*
 * Declares the one call that injects dependencies into a HelpAndSupportScreen; an implementing
 * component supplies the body.
 */
package app.profile.details;

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen;

/**
 * Member injector for HelpAndSupportScreen, called with the screen being injected.
 */
public interface ProfileDetailsInjector {
    void injectHelpAndSupportScreen(HelpAndSupportScreen screen);
}
