/*
 * Contract with one method, injectAccountDetails, that receives an AccountDetailsFragment
 * instance.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment;

public interface AccountDetailsFragmentInjector {
    void injectAccountDetails(AccountDetailsFragment accountDetailsFragment);
}
