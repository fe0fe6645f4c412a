/*
 * Base fragment that links a NewsDetailsFragment to Hilt. Attaching wraps the host context, after
 * which the lazily built component, cast to NewsDetailsFragmentInjector, receives the fragment
 * once. getContext and onGetLayoutInflater give out the wrapped context, so dependency lookups and
 * inflated views use the fragment's component, and Hilt supplies the view model factory. The host
 * context must be set by super.onAttach before initializeContext runs. The injected flag guards
 * against a second injection from the other onAttach overload.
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

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.NewsDetailsFragment;

@SuppressWarnings("unchecked")
public abstract class HiltNewsDetailsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object>
{
  public HiltNewsDetailsFragment(@NonNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater)
  {
    super(inflater);
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @NonNull
  @Override
  public final Object generatedComponent()
  {
    // Double-checked locking on a volatile field: one FragmentComponentManager is created even
    // when threads race, and later calls read it without locking.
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
    // Null only while unattached and not yet marked ready. With the fix flag disabled, the first
    // wrap sets contextReady, and the wrapper stays visible after detach.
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
    super.onAttach(context);
    initializeContext();
    if (!injected)
    {
      injected = true;
      ((NewsDetailsFragmentInjector) this.generatedComponent()).injectNewsDetailsFragment(((NewsDetailsFragment) this));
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
      // Because this is set alongside the wrapper, a true contextReady guarantees that getContext
      // returns a non-null wrapper.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public boolean injected = false;

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity)
  {
    super.onAttach(activity);
    // Fails if the fragment is attached to a different activity than the one its existing wrapper
    // was built from.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeContext();
    if (!injected)
    {
      injected = true;
      ((NewsDetailsFragmentInjector) this.generatedComponent()).injectNewsDetailsFragment(((NewsDetailsFragment) this));
    }
  }
}
