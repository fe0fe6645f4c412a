/*
 * Declares the one call that injects dependencies into an AboutEsaadScreen; an implementing
 * component supplies the body.
 */
package app.profile.details;

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen;

/**
 * Member injector for AboutEsaadScreen, called with the screen being injected.
 */
public interface ProfileDetailsFragmentInjector {
    void injectAboutEsaadScreen(AboutEsaadScreen screen);
}
