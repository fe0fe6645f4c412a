/*
 * Turns a view-binding bottom sheet into a Hilt-injected one and splits BaseBottomSheet's setup
 * callbacks into four subclass hooks. On attach it wraps the host context once in a component
 * context wrapper. It then lazily builds the fragment component, casts it to FragmentInjector and
 * injects the sheet a single time. getContext, the layout inflater and the default ViewModel
 * factory all go through that wrapper or component, so views and ViewModels draw on the same
 * graph. componentManager, componentContext, isHiltContext and injected are shared by these
 * methods, are set once and are never reset.
 */
package ui.injection;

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

import app.common.BaseBottomSheet;

// View binding Base Class----------

public abstract class HiltFragmentBase<VB extends ViewBinding> extends BaseBottomSheet<VB> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees a fully built
     * manager; the double check in generatedComponent relies on this.
     */
    public volatile FragmentComponentManager componentManager; // Dagger hilt component manager

    public final Object componentLock = new Object();

    /**
     * Set to true before injecting, so whichever onAttach overload runs first does the injection
     * and any later call skips it.
     */
    public boolean injected = false;

    public FragmentContextWrapper componentContext;
    public boolean isHiltContext; // checked in getContext() when the base context is gone

    /**
     * The factory goes unchanged to BaseBottomSheet; this class never calls it itself.
     */
    public HiltFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflaterFactory) {
        super(inflaterFactory);
    }

    /** The sheet's hooks: its arguments, then its views, listeners and observers (BaseBottomSheet's order). */
    public abstract void readArguments();

    public abstract void setupViews();

    public abstract void bindClickListeners();

    public abstract void observeViewModel();

    /**
     * Final so subclasses fill in the hooks instead of overriding the callback; readArguments runs
     * before setupViews, so views can be set up from argument values already read.
     */
    @Override
    public final void initViews() {
        readArguments();
        setupViews();
    }

    @Override
    public final void setListeners() {
        bindClickListeners();
    }

    @Override
    public final void observeData() {
        observeViewModel();
    }

    /**
     * Final pass-throughs to BaseBottomSheet's progress methods, giving subclasses one fixed
     * loading API.
     */
    public final void showLoading() {
        showProgress();
    }

    public final void hideLoading() {
        hideProgress();
    }


    @Override
    public final Object generatedComponent() {
        if (componentManager==null){
            synchronized (componentLock) {
                if(componentManager==null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    // If the above synchronized flow is confusing, 
    // The main mechanism is to insure that even if two threads read (componentManager==null) as true simultaneously, 
    // only one will create componentManager
    // The other will wait and then skip

    @Override
    public final Context getContext() {
        // Before attach the base context is null and isHiltContext is false, so this returns null.
        // After detach it returns null only while the flag is false; otherwise it keeps returning
        // the wrapper cached at the first attach.
        if(super.getContext()==null && !isHiltContext){
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the framework's default factory to Hilt's fragment factory as its delegate, so
        // ViewModels requested through this fragment can be built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Does work only while componentContext is null, so the wrapper and the flag are both computed
     * once, from the base context seen at the first call.
     */
    public final void ensureComponentContext() {
        if(componentContext==null){
            componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The framework requires super.onAttach, and it runs before the wrapper and component are
        // built.
        super.onAttach(context);
        ensureComponentContext();
        // The component is cast to FragmentInjector; if it does not implement that interface, the
        // cast throws ClassCastException on first attach.
        if(!injected){
            injected=true;
            ((FragmentInjector) generatedComponent()).injectFragment();
        }
    }

    // returns an inflater cloned into the component context wrapper
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inf = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built around the inflater on each call rather than reusing
        // componentContext, so views inflated through it get a context tied to this fragment.
        return inf.cloneInContext(FragmentComponentManager.createContextWrapper(inf, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a wrapper already exists and its activity differs from
        // the one attaching now; componentContext is never cleared, so re-attaching this instance
        // to another activity fails here.
        Preconditions.checkState(componentContext==null||
                FragmentComponentManager.findActivity(componentContext)==activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        +" should not be retained.");
        ensureComponentContext();

        if(!injected){
            injected=true;
            ((FragmentInjector) generatedComponent()).injectFragment();
        }
    }
}
