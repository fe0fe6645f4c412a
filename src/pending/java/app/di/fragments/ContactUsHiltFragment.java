package app.di.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ContactUsFragment;

/**
 * Base for ContactUsFragment; must only be extended by that class, since onAttach casts this to
 * it.
 */
public abstract class ContactUsHiltFragment<VB extends b8.a_2> extends app.common.BaseFragment<VB> implements yl.b_2 {

    public volatile vl.f_2 component;

    public final Object componentLock = new Object();

    // Creates the component manager lazily with double-checked locking.
    @Override
    final public Object c() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new vl.f_2(this);
                }
            }
        }
        return component.c();
    }

    public vl.i_2 componentManager;

    @Override
    final public Context getContext() {
        // Without an attached host, null is returned rather than building a wrapper around a null
        // context, unless sl.a_2 turned this check off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels created for this fragment go through ul.a_2.
        return ul.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new vl.i_2(super.getContext(), this);
            // Decided once, at the time the wrapper is first built; later attaches keep this
            // value.
            disableGetContextFix = sl.a_2.a(super.getContext());
        }
    }

    public boolean disableGetContextFix;

    public boolean injected = false;

    public ContactUsHiltFragment(yp.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflaterFactory) {
        super(bindingInflaterFactory);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapped context must belong to the activity being attached to.
        bc.v_2.u(componentManager == null || vl.f_2.b(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The flag stops a second injection when both onAttach overloads run during one attach.
        if (!injected) {
            injected = true;
            ((ContactUsFragmentInjector) c()).injectContactUsFragment((ContactUsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((ContactUsFragmentInjector) c()).injectContactUsFragment((ContactUsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a vl.i_2 so views inflated here get a context tied to this
        // fragment.
        return layoutInflater.cloneInContext(new vl.i_2(layoutInflater, this));
    }
}
