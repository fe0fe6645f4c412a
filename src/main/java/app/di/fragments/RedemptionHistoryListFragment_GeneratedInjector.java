/*
 * Declares the single no-argument inject call for the redemption history list fragment.
 */
package app.di.fragments;

/**
 * Implemented by the component returned from generatedComponent() so RedemptionHistoryListHiltFragment
 * can inject its subclass, which has no injected fields.
 */
public interface RedemptionHistoryListFragment_GeneratedInjector {
    void injectRedemptionHistoryListFragment();
}
