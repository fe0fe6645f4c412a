/*
 * Declares a single inject method that takes a MerchantHuaweiDirections instance.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantHuaweiDirections;

public interface MerchantHuaweiDirectionsInjector {
    void inject(MerchantHuaweiDirections merchantHuaweiDirections);
}
