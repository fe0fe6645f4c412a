package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.common.BaseFragment;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.PasswordSetupFragment;

// Base for PasswordSetupFragment: wraps its context for the component and injects it on first attach.
public abstract class HiltPasswordSetupFragment<VB extends b8.a_2> extends BaseFragment<VB> implements yl.b_2 {
    public volatile vl.f_2 generatedComponentManager;
    public final Object componentManagerLock;
    public vl.i_2 componentManager;
    public boolean disableGetContextFix;
    public boolean injected;

    public HiltPasswordSetupFragment(yp.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object c() {
        // Double-checked locking; the volatile field makes the unsynchronized first read see a
        // fully built manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new vl.f_2(this);
                }
            }
        }
        return this.generatedComponentManager.c();
    }

    @Override
    public final Context getContext() {
        // Before attach there is no host context, so null is returned instead of a wrapper around
        // nothing.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ul.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // The flag stops a second inject when both onAttach overloads run for one attach.
        if (!this.injected) {
            this.injected = true;
            ((PasswordSetupFragmentInjector) c()).injectPasswordSetupFragment((PasswordSetupFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new vl.i_2(onGetLayoutInflater, this));
    }

    public final void ensureComponentManager() {
        // Built once, from the first context seen; later attaches reuse it.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new vl.i_2(context, this);
            this.disableGetContextFix = sl.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        vl.i_2 componentContextWrapper = this.componentManager;
        // Fails if a retained instance is attached to a different activity than the one its
        // wrapper was built on.
        bc.v_2.u(componentContextWrapper == null || vl.f_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((PasswordSetupFragmentInjector) c()).injectPasswordSetupFragment((PasswordSetupFragment) this);
        }
    }
}
