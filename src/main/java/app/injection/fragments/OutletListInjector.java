/*
 * Component entry point that GeneratedOutletListFragment calls once on attach.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment;

public interface OutletListInjector {
    void injectOutletList(OutletListFragment outletListFragment);
}
