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

import binding.ViewBinding;

import app.common.BaseBottomSheet;

import component.ComponentManager;

import contextfix.ContextCheck;

import functions.BindingInflater;

import viewmodel.injection.ComponentContextWrapper;
import injection.FragmentComponentHolder;

import app.util2.Preconditions;

import viewmodels.HiltViewModelFactories;

/**
 * A fragment combined with view binding and component injection.
 *
 * @param <VB> The view binding class for the content view.
 */
public abstract class BindingFragment<VB extends ViewBinding> extends BaseBottomSheet<VB> implements ComponentManager {
    /**
     * Built lazily by ensureViewComponentManager and then reused. getContext returns it in place
     * of the host context.
     */
    public ComponentContextWrapper viewComponentManager;

    /**
     * Set from ContextCheck when the wrapper is first built. When true, getContext keeps returning
     * the wrapper after super.getContext() becomes null.
     */
    public boolean needsContextFix;

    // Volatile for the double-checked locking in generatedComponent().
    public volatile FragmentComponentHolder componentManager;

    public final Object lock = new Object();

    /**
     * Makes injection run once. Both onAttach variants check and set it.
     */
    public boolean injected = false;

    public BindingFragment(ConsentSheet.ConsentBindingInflater vb) {
        // The raw-type cast lets ConsentBindingInflater pass as the generic inflater, and its type
        // arguments go unchecked.
        super((BindingInflater<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB>) (BindingInflater) vb);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The outer check skips the lock once the holder exists, and the
        // inner one stops two threads each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentHolder(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Nullable
    @Override
    public final Context getContext() {
        // Once detached, this returns null unless needsContextFix is set.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }

        ensureViewComponentManager();
        return viewComponentManager;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureViewComponentManager() {
        if (viewComponentManager == null) {
            viewComponentManager = new ComponentContextWrapper(super.getContext(),this);
            needsContextFix = ContextCheck.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureViewComponentManager();
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements AttachCallback and this
            // fragment is a ConsentSheet.
            AttachCallback injector = ((AttachCallback) generatedComponent());
            injector.onFragmentAttach((ConsentSheet) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);

        // Inflated views get the component wrapper around the inflater's own context.
        return cloneInContext.cloneInContext(new ComponentContextWrapper(cloneInContext, this));
    }

    /**
     * Activity variant of the attach callback; performs the same one-time injection.
     */
    @Deprecated
    @Override
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if re-attached to a different activity than the one the wrapper was built for.
        Preconditions.checkStateMsg(
                viewComponentManager == null || FragmentComponentHolder.findActivity(viewComponentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureViewComponentManager();
        if (!injected) {
            injected = true;
            ((AttachCallback) generatedComponent())
                    .onFragmentAttach((ConsentSheet) this);
        }
    }
}
