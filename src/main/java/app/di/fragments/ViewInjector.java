/*
 * Declares a single no-argument injectView call that returns nothing.
 */
package app.di.fragments;

public interface ViewInjector {
    void injectView();
}
