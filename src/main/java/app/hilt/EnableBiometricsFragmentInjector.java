package app.hilt;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.EnableBiometricsFragment;

// Injects the members of {@link EnableBiometricsFragment}.
public interface EnableBiometricsFragmentInjector {
  /**
   * Called once per fragment instance, from onAttach, after the injected flag is set.
   */
  void injectEnableBiometricsFragment(EnableBiometricsFragment enableBiometricsFragment);
}
