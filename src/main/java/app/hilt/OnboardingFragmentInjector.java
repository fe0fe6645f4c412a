package app.hilt;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OnboardingFragment;

// Injects the members of {@link OnboardingFragment}.
public interface OnboardingFragmentInjector {
  /**
   * Called once per fragment instance, from onAttach, after the injected flag is set.
   */
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
