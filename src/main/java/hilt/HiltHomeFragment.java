/*
 * Base fragment that injects a HomeFragment through Hilt. Attachment first wraps the host context
 * in a FragmentContextWrapper. It then makes the FragmentComponentManager on demand and casts its
 * component to HomeFragmentInjector, which receives the fragment once. The wrapped context is what
 * getContext returns and what the layout inflater is cloned with, and Hilt wraps the default view
 * model factory. The injected flag is shared by both onAttach overloads, so whichever runs first
 * injects.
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

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment;

@SuppressWarnings("unchecked")
public abstract class HiltHomeFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object>
{
  public HiltHomeFragment(@NonNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater)
  {
    super(inflater);
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @NonNull
  @Override
  public final Object generatedComponent()
  {
    // The volatile read skips the lock once the manager exists, and the repeated check inside the
    // lock lets only one thread create it.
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
    // After the first wrap with the fix flag disabled, contextReady stays true, so the wrapper
    // keeps being returned even once the fragment is detached.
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public final void onAttach(@NonNull Context context)
  {
    // super.onAttach must come first so that super.getContext is non-null when initializeContext
    // wraps it.
    super.onAttach(context);
    initializeContext();
    if (!injected)
    {
      injected = true;
      ((HomeFragmentInjector) this.generatedComponent()).injectHomeFragment(((HomeFragment) this));
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeContext()
  {
    if (componentContext == null)
    {
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public boolean injected = false;

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity)
  {
    super.onAttach(activity);
    // Passes when nothing is wrapped yet or when the wrapper resolves to this same activity; any
    // other activity is rejected.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeContext();
    if (!injected)
    {
      injected = true;
      ((HomeFragmentInjector) this.generatedComponent()).injectHomeFragment(((HomeFragment) this));
    }
  }
}
