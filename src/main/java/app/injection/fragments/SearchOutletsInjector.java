/*
 * Injection entry point that a component implements to fill a SearchOutletsFragment.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment;

public interface SearchOutletsInjector {
    void injectSearchOutlets(SearchOutletsFragment searchOutletsFragment);
}
