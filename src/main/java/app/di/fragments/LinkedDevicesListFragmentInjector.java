/*
 * Declares one void method that takes the LinkedDevicesListFragment instance to be injected.
 */
package app.di.fragments;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.LinkedDevicesListFragment;

public interface LinkedDevicesListFragmentInjector {
    void injectLinkedDevicesListFragment(LinkedDevicesListFragment linkedDevicesListFragment);
}
