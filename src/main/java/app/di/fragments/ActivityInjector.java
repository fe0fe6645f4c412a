/*
 * Declares a single no-argument inject call that returns nothing.
 */
package app.di.fragments;

public interface ActivityInjector {
    void inject();
}
