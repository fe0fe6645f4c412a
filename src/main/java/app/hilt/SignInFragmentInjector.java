package app.hilt;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment;

// Injects the members of {@link SignInFragment}.
public interface SignInFragmentInjector {
  /**
   * Called once per fragment instance, from onAttach, after the injected flag is set.
   */
  void injectSignInFragment(SignInFragment signInFragment);
}
