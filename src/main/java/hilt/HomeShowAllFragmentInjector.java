package hilt;

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeShowAllFragment;

/**
 * Cast target for HiltHomeShowAllFragment's component; it receives the fragment once, on first
 * attach (the screen has no injected fields).
 */
public interface HomeShowAllFragmentInjector {
  void injectHomeShowAllFragment(HomeShowAllFragment fragment);
}
