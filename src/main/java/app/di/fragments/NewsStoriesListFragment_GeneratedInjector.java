/*
 * Declares the single no-argument inject call for the news stories list fragment.
 */
package app.di.fragments;

/**
 * Implemented by the component returned from generatedComponent() so NewsStoriesListHiltFragment
 * can inject its subclass, which has no injected fields.
 */
public interface NewsStoriesListFragment_GeneratedInjector {
    void injectNewsStoriesListFragment();
}
