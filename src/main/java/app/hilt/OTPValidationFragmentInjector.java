package app.hilt;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OTPValidationFragment;

// Injects the members of {@link OTPValidationFragment}.
public interface OTPValidationFragmentInjector {
  /**
   * Called once per fragment instance, from onAttach, after the injected flag is set.
   */
  void injectOTPValidationFragment(OTPValidationFragment oTPValidationFragment);
}
