/*
 * Cast target for HiltNewsDetailsFragment's component, called once on first attach.
 */
package hilt;

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.NewsDetailsFragment;

public interface NewsDetailsFragmentInjector {
  void injectNewsDetailsFragment(NewsDetailsFragment fragment);
}
