/*
 * Injection entry point that a component implements to fill a CategoriesListFragment.
 */
package app.injection.fragments;

import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.CategoriesListFragment;

public interface CategoriesListInjector {
    void injectCategoriesList(CategoriesListFragment categoriesListFragment);
}
