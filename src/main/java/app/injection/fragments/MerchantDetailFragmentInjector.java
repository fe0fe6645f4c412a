/*
 * Declares a single inject method that takes a MerchantDetailFragment instance.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDetailFragment;

public interface MerchantDetailFragmentInjector {
    void inject(MerchantDetailFragment activity);
}
