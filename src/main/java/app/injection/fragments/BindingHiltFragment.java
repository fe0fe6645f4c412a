/*
 * Base fragment that connects a view-binding fragment to Hilt. It lazily builds one
 * FragmentComponentManager and wraps the host context in a FragmentContextWrapper. On attach, it
 * casts the generated component to RedeemPinOfferInjector and runs injection once. getContext,
 * onGetLayoutInflater and the view-model factory then give subclasses the wrapped context and
 * Hilt's factory. Order matters: the wrapper is built from super.getContext(), so it is created in
 * onAttach after super.onAttach has set the host context.
 */
package app.injection.fragments;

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
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment;

public abstract class BindingHiltFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Created on first need by initContextWrapper and kept for the fragment's lifetime, so later
     * calls reuse the same wrapper.
     */
    public FragmentContextWrapper injectContext;
    /**
     * Holds the flag read from FragmentGetContextFix; when true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    public boolean usesHiltContext;
    /**
     * Volatile, so a thread that sees the field set also sees the fully built manager without
     * taking the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards against injecting twice when both onAttach overloads run for one attach.
     */
    public boolean injected = false;

    public BindingHiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only until the first FragmentComponentManager exists, so at most
        // one is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }


        // Every caller gets its component from the one shared manager.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the flag is false; otherwise it
        // builds the wrapper if needed and returns that.
        if (super.getContext() == null && !usesHiltContext) {
            return null;
        } else {
            initContextWrapper();
            return injectContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory, so view models requested here
        // go through Hilt with the default as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final void onAttach(Context context) {
        // The host context must be set first, because initContextWrapper reads it to build the
        // wrapper.
        super.onAttach(context);
        initContextWrapper();
        // androidx's Fragment.onAttach(Context) calls onAttach(Activity) when the host is an
        // activity, so injection may already have happened inside the super call above.
        if (!injected) {
            injected = true;
            // cast the generated component to the actual component defined in hilt.
            // so here it is defined explicitly as RedeemPinOfferInjector as used.
            RedeemPinOfferInjector redeemPinOfferInjector = (RedeemPinOfferInjector) generatedComponent();
            RedeemPinOfferFragment fragment = (RedeemPinOfferFragment) this;
            redeemPinOfferInjector.injectRedeemPinOfferFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        // This is false only when a wrapper already exists and FragmentComponentManager.b of it differs from this
        // activity.
        if (injectContext != null && FragmentComponentManager.findActivity(injectContext) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        // Fails with this message when a kept fragment is attached to a new activity while its
        // wrapper still points at the old one.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // A no-op when the wrapper exists, which after the check above means it belongs to this
        // same activity.
        initContextWrapper();
        if (!injected) {
            injected = true;
            RedeemPinOfferInjector redeemPinOfferInjector = (RedeemPinOfferInjector) generatedComponent();
            RedeemPinOfferFragment fragment = (RedeemPinOfferFragment) this;
            redeemPinOfferInjector.injectRedeemPinOfferFragment();
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning leaves the host inflater untouched; only views inflated here see the FragmentContextWrapper
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Idempotent: only the first call with a null wrapper creates it, so calling it before attach
     * would wrap whatever super.getContext() returns then.
     */
    public final void initContextWrapper() {
        if (injectContext == null) {
            Context context = super.getContext();
            injectContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
