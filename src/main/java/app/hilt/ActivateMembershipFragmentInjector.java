/*
 * The object returned by generatedComponent is cast to this interface so
 * HiltActivateMembershipFragment can inject itself through it.
 */
package app.hilt;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ActivateMembershipFragment;

// Injects the members of {@link ActivateMembershipFragment}.
public interface ActivateMembershipFragmentInjector {
  void injectActivateMembershipFragment(ActivateMembershipFragment activateMembershipFragment);
}
