/*
 * Sets up dependency wiring for OTPValidationFragment: on attach it wraps the host context,
 * creates a component when first needed and injects the fragment at most once per instance.
 * ensureComponentManager stores the wrapper and a flag drawn from the raw context, and getContext
 * and onGetLayoutInflater afterwards return that wrapper. The two onAttach overloads share one
 * injected flag, so whichever runs first performs the injection.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.common.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.functions.Function3;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OTPValidationFragment;

// Base for OTPValidationFragment: wraps its context for the component and injects it on first attach.
public abstract class HiltOTPValidationFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a non-null read guarantees the manager is seen fully built.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentManagerLock;
    public FragmentContextWrapper componentManager;
    /**
     * False until ensureComponentManager has run, so getContext returns null for a null raw
     * context before then.
     */
    public boolean disableGetContextFix;
    /**
     * Set before injecting, so a failing injector call is not retried when the fragment attaches
     * again.
     */
    public boolean injected;

    public HiltOTPValidationFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the inner null check keeps racing threads from building two
        // managers.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no raw context, null is returned unless the flag is set, which keeps the existing
        // wrapper in use.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach comes first, since ensureComponentManager reads super.getContext() and
        // needs it set.
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((OTPValidationFragmentInjector) generatedComponent()).injectOTPValidationFragment((OTPValidationFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater hands the fragment's wrapper context to inflated views instead of
        // the raw host context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentManager() {
        // Built just once, so later attaches reuse the first wrapper.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContextWrapper = this.componentManager;
        // A retained instance attached to a different activity fails this check with the quoted
        // message.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((OTPValidationFragmentInjector) generatedComponent()).injectOTPValidationFragment((OTPValidationFragment) this);
        }
    }
}
