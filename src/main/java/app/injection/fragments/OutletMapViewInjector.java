/*
 * Component entry point that GeneratedOutletMapViewFragment calls once to inject its fragment.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment;

public interface OutletMapViewInjector {
    void injectOutletMapView(OutletMapViewFragment outletMapViewFragment);
}
