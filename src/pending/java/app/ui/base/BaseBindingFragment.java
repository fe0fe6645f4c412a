package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import common.BaseFragment;

import compat.ContextCheck;

import component.GeneratedComponentManager;

import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.InAppUpdateFragment;

import factories.HiltViewModelFactories;

import functions.BindingInflater;

import viewmodel.injection.ComponentContextWrapper;
import injection.ComponentManager;

import app.util2.Preconditions;

import viewbinding.ViewBinding;

/**
 * Base for the in-app update fragment: sets up the component context and injects the fragment
 * once.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {

    public ComponentContextWrapper componentContext;
    public boolean contextValid;
    public final Object componentLock = new Object();
    public volatile ComponentManager generatedComponentHolder;
    public boolean injected = false;

    public BaseBindingFragment(BindingInflater<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock make sure every caller gets the same single
        // ComponentManager.
        if (this.generatedComponentHolder == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentHolder == null) {
                    this.generatedComponentHolder = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only while detached with no valid context; after that the wrapper created at first
        // attach is returned.
        if (super.getContext() == null && !this.contextValid) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so view models come from the component.
        return HiltViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads may run; the flag keeps injection to one call. The cast throws
        // unless this is an InAppUpdateFragment.
        if (!this.injected) {
            this.injected = true;
            ((InAppUpdateFragmentInjector) generatedComponent()).injectInAppUpdate((InAppUpdateFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater see the component context.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Created once; later attaches reuse the first wrapper and validity flag.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextValid = ContextCheck.isValid(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        boolean z = true;
        // The wrapper is bound to the first activity, so attaching to a different one fails the
        // precondition.
        if (!(componentContextWrapper == null || ComponentManager.getActivity(componentContextWrapper) == activity)) {
            z = false;
        }
        Preconditions.checkStateFormat(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((InAppUpdateFragmentInjector) generatedComponent()).injectInAppUpdate((InAppUpdateFragment) this);
        }
    }
}
