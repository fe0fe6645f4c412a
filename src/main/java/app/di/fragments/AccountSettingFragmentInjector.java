/*
 * Contract with one method, injectAccountSetting, that receives an AccountSettingFragment
 * instance.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountSettingFragment;

public interface AccountSettingFragmentInjector {
    void injectAccountSetting(AccountSettingFragment accountSettingFragment);
}
