/*
 * Declares a single no-argument injectService call that returns nothing.
 */
package app.di.fragments;

public interface ServiceInjector {
    void injectService();
}
