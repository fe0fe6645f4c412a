/*
 * Declares the single no-argument inject call for the happiness meter comment fragment.
 */
package app.di.fragments;

/**
 * Implemented by the component returned from generatedComponent() so HappinessMeterCommentHiltFragment
 * can inject its subclass, which has no injected fields.
 */
public interface HappinessMeterCommentFragment_GeneratedInjector {
    void injectHappinessMeterCommentFragment();
}
