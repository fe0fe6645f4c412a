package hilt;

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.FeaturedBrandFragment;

/**
 * Cast target for HiltFeaturedBrandFragment's component; it receives the fragment once, on first
 * attach (the screen has no injected fields).
 */
public interface FeaturedBrandFragmentInjector {
  void injectFeaturedBrandFragment(FeaturedBrandFragment fragment);
}
