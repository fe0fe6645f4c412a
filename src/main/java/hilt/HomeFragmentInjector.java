/*
 * Cast target for HiltHomeFragment's component, called once on first attach.
 */
package hilt;

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment;

public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment fragment);
}
