/*
 * Declares one no-argument inject call for the profile fragment.
 */
package app.di.fragments;

/** Injector of the profile screen's Hilt base, which injects no members. */
public interface ProfileFragmentInjector {
    void injectProfileFragment();
}
