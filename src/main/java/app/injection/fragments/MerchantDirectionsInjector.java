/*
 * Declares a single inject method that takes a MerchantDirections instance.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDirections;

public interface MerchantDirectionsInjector {
    void inject(MerchantDirections merchantDirections);
}
