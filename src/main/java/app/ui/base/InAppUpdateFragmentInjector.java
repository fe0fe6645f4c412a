/*
 * Lets the generated component inject dependencies into an InAppUpdateFragment.
 */
package app.ui.base;

import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.InAppUpdateFragment;

public interface InAppUpdateFragmentInjector {
    void injectInAppUpdateFragment(InAppUpdateFragment fragment);
}
