/*
 * Contract with one method, injectChangeEmailMobile, that receives a ChangeEmailMobileFragment
 * instance.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangeEmailMobileFragment;

public interface ChangeEmailMobileFragmentInjector {
    void injectChangeEmailMobile(ChangeEmailMobileFragment changeEmailMobileFragment);
}
