package app.injection.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import app.common.BaseFragment;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment;

/**
 * Same attach and injection flow as BindingHiltFragment, but the concrete class must be
 * SearchOutletsFragment.
 */
public abstract class HiltSearchBindingFragment<VB extends b8.a_2> extends BaseFragment<VB> implements yl.b_2 {
    public vl.i_2 injectContext;
    public boolean usesHiltContext;
    public volatile vl.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltSearchBindingFragment(yp.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Object c() {
        // The volatile field plus the second null check inside the lock mean only one vl.f_2 per
        // fragment.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new vl.f_2(this);
                }
            }
        }

        return this.componentManager.c();
    }

    @Override
    public final Context getContext() {
        // If usesHiltContext is true, the existing wrapper is still returned after the base
        // context is gone.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        } else {
            this.initContextWrapper();
            return this.injectContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ul.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        // Injection runs once per instance, whichever onAttach overload arrives first.
        if (!this.injected) {
            this.injected = true;
            ((SearchOutletsInjector) this.c()).injectSearchOutlets((SearchOutletsFragment) this);
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        // A fresh fragment has no wrapper yet, so its first attach always counts as the same
        // activity.
        if (this.injectContext != null && vl.f_2.b(this.injectContext) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        bc.v_2.u(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SearchOutletsInjector) this.c()).injectSearchOutlets((SearchOutletsFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The wrapper holds the inflater and this fragment, so views inflated here use it.
        return inflater.cloneInContext(new vl.i_2(inflater, this));
    }

    public final void initContextWrapper() {
        // injectContext is never reset, so a later attach keeps the first wrapper.
        if (this.injectContext == null) {
            Context context = super.getContext();
            this.injectContext = new vl.i_2(context, this);
            this.usesHiltContext = sl.a_2.a(super.getContext());
        }
    }
}
