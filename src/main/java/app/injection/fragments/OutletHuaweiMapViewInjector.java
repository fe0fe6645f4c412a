/*
 * Injection entry point that GeneratedOutletHuaweiMapViewFragment casts its component to and calls
 * once on attach.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment;

public interface OutletHuaweiMapViewInjector {
    void injectOutletHuaweiMapView(OutletHuaweiMapViewFragment outletHuaweiMapViewFragment);
}
