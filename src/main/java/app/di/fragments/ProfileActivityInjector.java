/*
 * Declares one no-argument inject call for the profile activity.
 */
package app.di.fragments;

/** Injector of the profile activity screen's Hilt base, which injects no members. */
public interface ProfileActivityInjector {
    void injectProfileActivity();
}
