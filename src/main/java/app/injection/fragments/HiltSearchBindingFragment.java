/*
 * Hilt base for the search fragment. It lazily creates one FragmentComponentManager and wraps the
 * host context in a FragmentContextWrapper. On attach, it passes itself to
 * SearchOutletsInjector.injectSearchOutlets. getContext, onGetLayoutInflater and the view-model
 * factory give subclasses the wrapped context and Hilt's factory. showLoading and hideLoading map
 * onto BaseFragment's progress dialog. Injection first asks for the component during attach, after
 * super.onAttach has set the host context.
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
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment;

public abstract class HiltSearchBindingFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Built lazily, once per fragment instance, and returned by getContext from then on.
     */
    public FragmentContextWrapper injectContext;
    /**
     * Copied from FragmentGetContextFix; when true, getContext keeps returning the wrapper after
     * the host context is null.
     */
    public boolean usesHiltContext;
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Makes injection run at most once across the two onAttach overloads.
     */
    public boolean injected = false;

    public HiltSearchBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the second null check inside the lock mean only one FragmentComponentManager per
        // fragment.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Gives null only if there is no host context and the flag is false; any other case
        // returns the wrapper.
        if (super.getContext() == null && !this.usesHiltContext) {
            return null;
        } else {
            this.initContextWrapper();
            return this.injectContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass default factory, which is passed in as its
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final void onAttach(Context context) {
        // The super call comes first so the host context exists when the wrapper is built; it may
        // also trigger onAttach(Activity) and inject there.
        super.onAttach(context);
        this.initContextWrapper();
        // Subclasses must be SearchOutletsFragment, or the cast below throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((SearchOutletsInjector) this.generatedComponent()).injectSearchOutlets((SearchOutletsFragment) this);
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        // Re-attaching is allowed only when no wrapper exists yet or the wrapper's activity is
        // this one.
        if (this.injectContext != null && FragmentComponentManager.findActivity(this.injectContext) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        // Throws with this message when the fragment was kept across a change of activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SearchOutletsInjector) this.generatedComponent()).injectSearchOutlets((SearchOutletsFragment) this);
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt wrapper context, so views inflated through it see
        // Hilt's context, not the host's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Later calls return at once, so the wrapper and flag reflect the context present at the
        // first call.
        if (this.injectContext == null) {
            Context context = super.getContext();
            this.injectContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** The search screen's loading state: BaseFragment's progress dialog. */
    public final void showLoading() {
        showProgressDialog();
    }

    /**
     * Closes the dialog opened by showLoading.
     */
    public final void hideLoading() {
        dismissProgressDialog();
    }
}
