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

import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.MainLandingFragment;

import factories.HiltViewModelFactories;

import functions.BindingInflater;

import viewmodel.injection.ComponentContextWrapper;
import injection.ComponentManager;

import app.util2.Preconditions;

import viewbinding.ViewBinding;

/**
 * Base for the main landing fragment: sets up the component context and injects the fragment once.
 */
public abstract class MainLandingBaseFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {

    public ComponentContextWrapper componentContext;
    public boolean contextValid;
    public final Object componentLock = new Object();
    public volatile ComponentManager generatedComponentHolder;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock make sure all callers share one ComponentManager.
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
        // Null only while detached and no valid context was seen; otherwise the wrapper built at
        // first attach.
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

    public MainLandingBaseFragment(BindingInflater<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The flag keeps injection to one call across both onAttach overloads. The cast throws
        // unless this is a MainLandingFragment.
        if (!this.injected) {
            this.injected = true;
            ((MainLandingFragmentInjector) generatedComponent()).injectMainLanding((MainLandingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the component context through the cloned inflater.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Built once; reattaching reuses the first wrapper and validity flag.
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
        // The kept wrapper belongs to the first activity, so a different activity fails the
        // precondition.
        if (componentContextWrapper != null && ComponentManager.getActivity(componentContextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkStateFormat(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((MainLandingFragmentInjector) generatedComponent()).injectMainLanding((MainLandingFragment) this);
        }
    }
}
