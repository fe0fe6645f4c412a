/*
 * A fragment base that creates its FragmentComponentManager on first request and wraps the host
 * context in a FragmentContextWrapper. On attach it injects the subclass once through
 * ProfileDetailsScreenInjector. getContext, both onAttach overloads and onGetLayoutInflater all go
 * through ensureComponentManager, so the wrapper is built by whichever runs first and is reused
 * afterwards. The wrapper, the injected flag and disableGetContextFix all outlive a detach. A
 * later attach to a different activity therefore fails the precondition in onAttach(Activity).
 * ViewModel creation is routed through DefaultViewModelFactories as well.
 */
package app.profile.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen;

/**
 * Hilt base for ProfileDetailsScreen (a Compose screen on a plain fragment); must only be extended
 * by that class, since onAttach casts this to it.
 */
public abstract class HiltProfileDetailsScreen extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built manager.
     */
    public volatile FragmentComponentManager component;

    /**
     * Guards only the creation of component; reads after creation skip the lock.
     */
    public final Object componentLock = new Object();

    // Creates the component manager lazily with double-checked locking.
    @Override
    final public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }
        // Only the manager is cached here; every call asks it for the component.
        return component.generatedComponent();
    }

    /**
     * Null until ensureComponentManager runs; getContext hands out this wrapper instead of the raw
     * host context.
     */
    public FragmentContextWrapper componentManager;

    @Override
    final public Context getContext() {
        // Without an attached host, null is returned rather than building a wrapper around a null
        // context, unless FragmentGetContextFix turned this check off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels created for this fragment go through DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Reads super.getContext(), so it is meant to run once the fragment has a host, which is why
     * both onAttach overloads call it after super.onAttach.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Decided once, at the time the wrapper is first built; later attaches keep this
            // value.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Starts false, so the null check in getContext applies until ensureComponentManager sets the
     * real value.
     */
    public boolean disableGetContextFix;

    /**
     * Nothing in this class resets it, so injection runs at most once per instance, even across
     * reattaches.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapped context must belong to the activity being attached to.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The flag stops a second injection when both onAttach overloads run during one attach.
        if (!injected) {
            injected = true;
            ((ProfileDetailsScreenInjector) generatedComponent()).injectProfileDetailsScreen((ProfileDetailsScreen) this);
        }
    }

    /**
     * The same steps as the Activity overload, without the activity check. Whichever overload runs
     * first performs the injection.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((ProfileDetailsScreenInjector) generatedComponent()).injectProfileDetailsScreen((ProfileDetailsScreen) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a FragmentContextWrapper so views inflated here get a context tied to this
        // fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
