/*
 * Adds Hilt dependency injection to BaseFragment's view-binding fragments for the main landing
 * screen. Attaching wraps the host context in a FragmentContextWrapper, lazily creates one
 * FragmentComponentManager, and injects once through MainLandingFragmentInjector, which requires
 * the concrete instance to be a MainLandingFragment. The wrapped context is what getContext
 * returns and what the layout inflater is cloned with, so views and lookups reach the fragment's
 * component; view models use Hilt's default factory. The wrapper has to be built while a real
 * context exists, which onAttach guarantees.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.common.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.MainLandingFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.jvm.functions.Function3;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import androidx.viewbinding.ViewBinding;

public abstract class MainLandingBaseFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {

    public FragmentContextWrapper componentContext;
    /**
     * Read from the Hilt flag when the wrapper is created; once true, getContext returns the
     * stored wrapper even after detach.
     */
    public boolean contextValid;
    /**
     * Lock for the one-time creation of generatedComponentHolder.
     */
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager generatedComponentHolder;
    /**
     * Flipped before injecting so a repeated or second attach callback skips injection.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read avoids locking after creation and the inner
        // check prevents two managers.
        if (this.generatedComponentHolder == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentHolder == null) {
                    this.generatedComponentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no fragment context and contextValid false there is nothing to wrap, so callers get
        // null.
        if (super.getContext() == null && !this.contextValid) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Hands the view-binding inflate function to BaseFragment; Hilt setup waits for onAttach.
     */
    public MainLandingBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The casts fail with ClassCastException unless the component implements
        // MainLandingFragmentInjector and this is a MainLandingFragment.
        if (!this.injected) {
            this.injected = true;
            ((MainLandingFragmentInjector) generatedComponent()).injectMainLanding((MainLandingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapper as their context, so they can reach this fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Builds the wrapper only once and needs a non-null super.getContext(), true whenever this
        // runs from onAttach or past getContext's guard.
        if (this.componentContext == null) {
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContextWrapper = this.componentContext;
        boolean z = true;
        // Fails only if a wrapper already exists for a different activity, meaning the fragment
        // was reattached elsewhere.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((MainLandingFragmentInjector) generatedComponent()).injectMainLanding((MainLandingFragment) this);
        }
    }
}
