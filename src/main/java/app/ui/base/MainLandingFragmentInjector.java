/*
 * Lets the generated component inject dependencies into a MainLandingFragment.
 */
package app.ui.base;

import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.MainLandingFragment;

public interface MainLandingFragmentInjector {
    void injectMainLanding(MainLandingFragment fragment);
}
