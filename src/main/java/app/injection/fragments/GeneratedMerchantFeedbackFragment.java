/*
 * Base for MerchantFeedbackFragment that lazily builds a Hilt fragment component, wraps the
 * fragment's context with it, and calls refresh() on that component once on attach. Each onAttach
 * overload calls the superclass first, then initContextWrapper, then casts the component to
 * Refreshable behind the injected flag. getContext and onGetLayoutInflater return wrappers bound
 * to this fragment's component.
 */
package app.injection.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.common.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.jvm.functions.Function3;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantFeedbackFragment;

public abstract class GeneratedMerchantFeedbackFragment<VB extends ViewBinding> extends
        BaseFragment<VB> implements GeneratedComponentManager<Object> {

    public GeneratedMerchantFeedbackFragment(Function3<? super LayoutInflater, ? super ViewGroup,
            ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Created at most once by generatedComponent with double-checked locking on componentLock;
     * volatile so a second thread sees the finished manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public FragmentContextWrapper contextWrapper;
    /**
     * Written only by initContextWrapper, so it reads false until the first attach.
     */
    public boolean disableContextFix;

    /**
     * Returns the component from the lazily created manager; both onAttach overloads cast it to
     * Refreshable.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With disableContextFix still false before the first attach, a fragment with no base
        // context returns null.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Built once from the base context; it reads super.getContext(), so it must follow
            // super.onAttach.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextFix =  FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to Hilt's fragment factory, with the superclass factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();
        // Inject only once, whichever onAttach overload runs first.
        if (!injected) {
            // Set before refresh() runs, so a call that throws is not repeated on a later attach.
            injected = true;
            Refreshable refreshable = (Refreshable) generatedComponent();
            // The cast checks that this is the concrete fragment type.
            MerchantFeedbackFragment fragment = (MerchantFeedbackFragment) this;
            // In place of an injection method, refresh() is called with no argument, so the
            // fragment reference is not handed to the component.
            refreshable.refresh();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails if an existing wrapper belongs to a different activity, as when the fragment is
        // reattached to a new activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            Refreshable refreshable = (Refreshable) generatedComponent();
            MerchantFeedbackFragment fragment = (MerchantFeedbackFragment) this;
            refreshable.refresh();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper bound to this fragment's component, so inflated
        // views resolve against it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public boolean injected = false;
}
