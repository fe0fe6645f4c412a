/*
 * Base bottom sheet that maps BaseBottomSheet's four hooks, including setupExtras, onto abstract
 * methods and attaches the fragment to Hilt. A single FragmentComponentManager is created lazily
 * under a lock. On first attach, the generated component is cast to AttachCallback and passed this
 * fragment cast to ConsentSheet, so only ConsentSheet subclasses can attach without a
 * ClassCastException. The context wrapper and the needsContextFix flag are created together before
 * the context is read or injection runs.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.common.BaseBottomSheet;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.functions.Function3;

/**
 * A fragment combined with view binding and component injection.
 *
 * @param <VB> The view binding class for the content view.
 */
public abstract class BindingFragment<VB extends ViewBinding> extends BaseBottomSheet<VB> implements GeneratedComponentManager<Object> {
    /**
     * Component-aware wrapper around the base context, created lazily and then reused for every
     * getContext call.
     */
    public FragmentContextWrapper viewComponentManager;

    /**
     * When true, getContext returns the wrapper even if the base context has become null.
     */
    public boolean needsContextFix;

    // Volatile for the double-checked locking in generatedComponent().
    public volatile FragmentComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * One-shot flag shared by both attach overloads, so injection never runs twice on the same
     * instance.
     */
    public boolean injected = false;

    public BindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> vb) {
        super(vb);
    }

    /** The sheet's hooks, in BaseBottomSheet's order: views, listeners, observers, then extras. */
    public abstract void onLayoutReady();

    public abstract void bindClickListeners();

    public abstract void observeViewModel();

    public abstract void setupLicenseText();

    @Override
    public final void initViews() {
        onLayoutReady();
    }

    @Override
    public final void setListeners() {
        bindClickListeners();
    }

    @Override
    public final void observeData() {
        observeViewModel();
    }

    @Override
    public final void setupExtras() {
        setupLicenseText();
    }

    @Override
    public final Object generatedComponent() {
        // Unlocked check is the fast path; the locked recheck keeps concurrent callers from
        // building two managers.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Nullable
    @Override
    public final Context getContext() {
        // Null only when there is no base context and the fix flag is false; in every other case
        // the wrapper is created if needed and returned.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }

        ensureViewComponentManager();
        return viewComponentManager;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply this fragment's view models by wrapping the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureViewComponentManager() {
        if (viewComponentManager == null) {
            viewComponentManager = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Derived from the same base context as the wrapper, and left unchanged after the
            // first call.
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureViewComponentManager();
        // The flag is flipped before the cast and call, so a failing injection is not retried on a
        // later attach.
        if (!injected) {
            injected = true;
            AttachCallback injector = ((AttachCallback) generatedComponent());
            injector.injectConsentFragment((ConsentSheet) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);

        // Returns a clone bound to a wrapper context, so inflated views resolve Hilt bindings
        // through this fragment.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    /**
     * Activity variant of the attach callback; performs the same one-time injection.
     */
    @Deprecated
    @Override
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a reattach to a different activity once a wrapper exists; the first attach
        // always passes because the wrapper is still null.
        Preconditions.checkState(
                viewComponentManager == null || FragmentComponentManager.findActivity(viewComponentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureViewComponentManager();
        if (!injected) {
            injected = true;
            ((AttachCallback) generatedComponent())
                    .injectConsentFragment((ConsentSheet) this);
        }
    }
}
