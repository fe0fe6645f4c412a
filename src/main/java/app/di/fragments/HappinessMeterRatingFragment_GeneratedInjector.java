/*
 * Declares the single no-argument inject call for the happiness meter rating fragment.
 */
package app.di.fragments;

/**
 * Implemented by the component returned from generatedComponent() so HappinessMeterRatingHiltFragment
 * can inject its subclass, which has no injected fields.
 */
public interface HappinessMeterRatingFragment_GeneratedInjector {
    void injectHappinessMeterRatingFragment();
}
