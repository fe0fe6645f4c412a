package ui.injection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.common.BaseBottomSheet;

// View binding Base Class----------

public abstract class HiltFragmentBase<VB extends b8.a_2> extends BaseBottomSheet<VB> implements yl.b_2 {

    /**
     * Volatile so a thread skipping the lock in c() never sees a half-built manager.
     */
    public volatile vl.f_2 componentManager; // Dagger hilt component manager

    /**
     * Guards only the first creation of componentManager; later reads go lock-free.
     */
    public final Object componentLock = new Object();

    /**
     * Set before injecting so the two onAttach overloads together inject at most once.
     */
    public boolean injected = false;

    public vl.i_2 componentContext;
    /**
     * Once true, getContext() keeps returning the wrapper even after the base context is gone.
     */
    public boolean isHiltContext; // checked in getContext() when the base context is gone

    public HiltFragmentBase(InflaterFactory inflaterFactory) {
        // The double cast through the raw type lets the inflater factory stand in for the binding
        // function the superclass expects.
        super((yp.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB>) (yp.q_2) inflaterFactory);
    }


    @Override
    public final Object c() {
        // Double-checked creation: the outer check skips the lock once set, the inner one stops a
        // second thread from building another manager.
        if (componentManager==null){
            synchronized (componentLock) {
                if(componentManager==null) {
                    componentManager = new vl.f_2(this);
                }
            }
        }
        return componentManager.c();
    }
    // If the above synchronized flow is confusing, 
    // The main mechanism is to insure that even if two threads read (componentManager==null) as true simultaneously, 
    // only one will create componentManager
    // The other will wait and then skip

    @Override
    public final Context getContext() {
        // With no base context and no flag set, returning null avoids building a wrapper around a
        // null context.
        if(super.getContext()==null && !isHiltContext){
            return null;
        }
        // Built lazily here too, since getContext() can run before onAttach.
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can receive injected dependencies.
        return ul.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Idempotent: only the first call builds the wrapper, so the context captured then stays for
     * the fragment's life.
     */
    public final void ensureComponentContext() {
        if(componentContext==null){
            componentContext = new vl.i_2(super.getContext(), this);
            isHiltContext = sl.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach must run first so super.getContext() is non-null when the wrapper is
        // built.
        super.onAttach(context);
        ensureComponentContext();
        // Injection happens on the first attach only; a later attach reuses the injected fields.
        if(!injected){
            injected=true;
            ((FragmentInjector) c()).injectFragment();
        }
    }

    // returns an inflater cloned into the component context wrapper
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inf = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the component wrapper as their context instead of the raw host.
        return inf.cloneInContext(new vl.i_2(inf,this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper already exists it must wrap this same activity, so a retained fragment
        // cannot keep an old one.
        bc.v_2.u(componentContext==null||
                vl.f_2.b(componentContext)==activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        +" should not be retained.");
        ensureComponentContext();

        if(!injected){
            injected=true;
            ((FragmentInjector) c()).injectFragment();
        }
    }
}
