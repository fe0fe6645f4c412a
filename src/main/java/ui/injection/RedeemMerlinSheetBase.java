/*
 * Sets up Hilt injection for a view-binding bottom sheet through RedeemMerlinSheetInjector. The
 * first onAttach wraps the base context once, lazily builds the fragment component under a
 * double-checked lock and calls injectRedeemMerlinSheet once, guarded by the injected flag. The
 * wrapper then serves getContext, a fresh wrapper serves the cloned layout inflater, and Hilt's
 * fragment factory serves default ViewModels. No field is reset after it is set, so the instance
 * stays bound to the activity of its first attach.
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

public abstract class RedeemMerlinSheetBase<VB extends ViewBinding> extends BaseBottomSheet<VB> implements GeneratedComponentManager<Object> {


    /**
     * The field is volatile so that the lock-free null check in generatedComponent sees the
     * manager only after it is fully constructed.
     */
    public volatile FragmentComponentManager componentManager; // Dagger hilt component manager

    public final Object componentLock = new Object();

    /**
     * Set true before injecting so a second onAttach overload in the same attach does not inject
     * again.
     */
    public boolean injected = false;

    public FragmentContextWrapper componentContext;
    public boolean isHiltContext; // checked in getContext() when the base context is gone

    /**
     * Only forwarded to BaseBottomSheet.
     */
    public RedeemMerlinSheetBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflaterFactory) {
        super(inflaterFactory);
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
        // With no base context and isHiltContext false the result is null; with the flag true it
        // returns the wrapper cached at first attach, even after detach.
        if(super.getContext()==null && !isHiltContext){
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the framework default as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * componentContext doubles as the once-only marker: both it and isHiltContext are computed
     * from the first base context and then kept.
     */
    public final void ensureComponentContext() {
        if(componentContext==null){
            componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // If the component does not implement RedeemMerlinSheetInjector, this cast throws
        // ClassCastException.
        if(!injected){
            injected=true;
            ((RedeemMerlinSheetInjector) generatedComponent()).injectRedeemMerlinSheet();
        }
    }

    // returns an inflater cloned into the component context wrapper
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inf = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater gets its own wrapper per call instead of componentContext, so
        // inflated views carry a context tied to this fragment.
        return inf.cloneInContext(FragmentComponentManager.createContextWrapper(inf, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes while componentContext is null or belongs to the attaching activity; a later
        // attach to a different activity throws IllegalStateException, because the wrapper is
        // never cleared.
        Preconditions.checkState(componentContext==null||
                        FragmentComponentManager.findActivity(componentContext)==activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        +" should not be retained.");
        ensureComponentContext();

        if(!injected){
            injected=true;
            ((RedeemMerlinSheetInjector) generatedComponent()).injectRedeemMerlinSheet();
        }
    }
}
