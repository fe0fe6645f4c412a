package app.hilt;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ForgetPasswordFragment;

// Injects the members of {@link ForgetPasswordFragment}.
public interface ForgetPasswordFragmentInjector {
  /**
   * Called once per fragment instance, from onAttach, after the injected flag is set.
   */
  void injectForgetPasswordFragment(ForgetPasswordFragment forgetPasswordFragment);
}
