/*
 * Declares one void method that takes the DeleteReasonListFragment instance to be injected.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.DeleteReasonListFragment;

public interface DeleteReasonListFragmentInjector {
    void injectDeleteReasonListFragment(DeleteReasonListFragment deleteReasonListFragment);
}
