package app.hilt;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.PasswordSetupFragment;

// Injects the members of {@link PasswordSetupFragment}.
public interface PasswordSetupFragmentInjector {
  /**
   * Called once per fragment instance, from onAttach, after the injected flag is set.
   */
  void injectPasswordSetupFragment(PasswordSetupFragment passwordSetupFragment);
}
