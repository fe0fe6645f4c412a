/*
 * Abstract BaseFragment subclass that hooks RedemptionHistoryListFragment into a Hilt fragment
 * component. On attach it builds a wrapped context, lazily creates the component manager, and runs
 * the generated injector once, guarded by the injected flag. After that, getContext, layout
 * inflation and the default ViewModel factory all go through Hilt.
 */
package app.di.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.functions.Function3;

import app.common.BaseFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.RedemptionHistoryListFragment;

public abstract class RedemptionHistoryListHiltFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper componentContext;
    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Holds the FragmentGetContextFix flag read when the wrapper was made; when true, getContext
     * keeps returning the wrapper after the host context goes null.
     */
    public boolean contextReady;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so the two onAttach overloads together inject at most once per
     * instance.
     */
    public boolean injected = false;

    public RedemptionHistoryListHiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Context getContext() {
        // Returns null only with no host context and a false flag; contextReady is assigned after
        // the wrapper, so a true flag always finds one cached.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The superclass attaches first so super.getContext() is non-null when the wrapper is
        // built.
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The component comes from generatedComponent and must implement the generated
            // injector interface, or this cast throws ClassCastException.
            RedemptionHistoryListFragment_GeneratedInjector injector = (RedemptionHistoryListFragment_GeneratedInjector) generatedComponent();
            // the cast checks that this is the concrete fragment
            RedemptionHistoryListFragment fragment = (RedemptionHistoryListFragment) this;
            injector.injectRedemptionHistoryListFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        // If a wrapper already exists, the activity behind it must be the same object as the new
        // one, or checkState throws with this message.
        if (!(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The same cast as in the Context overload; whichever overload runs first is the one
            // that reaches here.
            RedemptionHistoryListFragment_GeneratedInjector injector = (RedemptionHistoryListFragment_GeneratedInjector) generatedComponent();
            // the cast checks that this is the concrete fragment
            RedemptionHistoryListFragment fragment = (RedemptionHistoryListFragment) this;
            injector.injectRedemptionHistoryListFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a fragment-tied wrapper so views inflated for this fragment see
        // its context rather than the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads from each creating a
            // manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory gets the superclass factory as its fallback delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
