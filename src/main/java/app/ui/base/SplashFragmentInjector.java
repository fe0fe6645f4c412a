/*
 * Lets the generated component inject dependencies into a SplashFragment.
 */
package app.ui.base;

import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.SplashFragment;

public interface SplashFragmentInjector {
    void injectSplashFragment(SplashFragment fragment);
}
