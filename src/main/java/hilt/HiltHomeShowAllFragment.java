/*
 * Base fragment that supplies Hilt injection for a HomeShowAllFragment. The first onAttach call
 * wraps the host context and casts the lazily created component to HomeShowAllFragmentInjector.
 * That injector then receives the fragment. Later calls reuse the same wrapper and skip injection
 * because the injected flag is already set. getContext and the cloned layout inflater expose the
 * wrapper, so inflated views and context lookups resolve through the fragment's component, and the
 * view model factory comes from Hilt. initializeContext depends on super.onAttach having set the
 * host context.
 */
package hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.common.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.jvm.functions.Function3;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeShowAllFragment;

@SuppressWarnings("unchecked")
public abstract class HiltHomeShowAllFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object>
{
  public HiltHomeShowAllFragment(@NonNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater)
  {
    super(inflater);
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @NonNull
  @Override
  public final Object generatedComponent()
  {
    // Double-checked locking. The volatile field keeps the unlocked read correct, and the lock
    // guarantees a single FragmentComponentManager.
    if (componentManager == null)
    {
      synchronized (componentLock)
      {
        if (componentManager == null)
        {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }

    return componentManager.generatedComponent();
  }

  public FragmentContextWrapper componentContext;

  public boolean contextReady;

  @Override
  @Nullable
  public final Context getContext()
  {
    // The wrapper is returned whenever a host context exists. Without one, it is still returned if
    // contextReady was set during the first wrap.
    if (super.getContext() == null && !contextReady)
    {
      return null;
    }

    initializeContext();
    return componentContext;
  }

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // Hilt's factory wraps the default one so that view models bound in the fragment's component
    // can be created.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public final void onAttach(@NonNull Context context)
  {
    super.onAttach(context);
    initializeContext();
    if (!injected)
    {
      injected = true;
      HomeShowAllFragmentInjector injector = (HomeShowAllFragmentInjector) this.generatedComponent();
      // fails fast unless this is a HomeShowAllFragment
      HomeShowAllFragment fragment = (HomeShowAllFragment) this;
      injector.injectHomeShowAllFragment(fragment);
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the Hilt wrapper, so views inflated by this fragment resolve dependencies
    // through it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeContext()
  {
    if (componentContext == null)
    {
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Only computed on the first wrap; later calls keep both fields as they are.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Shared by both onAttach overloads; the first one to run injects, the other sees true and
   * skips.
   */
  public boolean injected = false;

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity)
  {
    super.onAttach(activity);
    // Rejects a second attach whose activity differs from the one the existing wrapper was built
    // for.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeContext();
    if (!injected)
    {
      injected = true;
      HomeShowAllFragmentInjector injector = (HomeShowAllFragmentInjector) this.generatedComponent();
      // fails fast unless this is a HomeShowAllFragment
      HomeShowAllFragment fragment = (HomeShowAllFragment) this;
      injector.injectHomeShowAllFragment(fragment);
    }
  }
}
