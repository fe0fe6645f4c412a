/*
 * Base fragment that hooks a FeaturedBrandFragment into Hilt. On attach it wraps the host context,
 * lazily builds a FragmentComponentManager, casts the component to FeaturedBrandFragmentInjector
 * and passes itself in once. getContext and onGetLayoutInflater hand out the wrapped context, so
 * lookups and inflated views reach the fragment's component, and Hilt wraps the view model
 * factory. super.onAttach must run before initializeContext, which reads the host context that
 * call sets; the injected flag keeps both onAttach overloads from injecting twice.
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

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.FeaturedBrandFragment;

@SuppressWarnings("unchecked")
public abstract class HiltFeaturedBrandFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object>
{
  public HiltFeaturedBrandFragment(@NonNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater)
  {
    super(inflater);
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @NonNull
  @Override
  public final Object generatedComponent()
  {
    // Double-checked locking: once the volatile field is set, the lock is skipped, and the second
    // check under the lock stops a racing thread from building a second manager.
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
    // Returns null only when there is no host context and the wrapper was never marked ready. When
    // contextReady is true, the wrapper is returned even after the host context is gone.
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
      FeaturedBrandFragmentInjector injector = (FeaturedBrandFragmentInjector) this.generatedComponent();
      // fails fast unless this is a FeaturedBrandFragment
      FeaturedBrandFragment fragment = (FeaturedBrandFragment) this;
      injector.injectFeaturedBrandFragment(fragment);
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone see the Hilt wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeContext()
  {
    if (componentContext == null)
    {
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set together with the wrapper, so contextReady being true means componentContext is
      // already non-null.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public boolean injected = false;

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity)
  {
    super.onAttach(activity);
    // Fails on an attach to a different activity, because the existing wrapper and component are
    // bound to the first one.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeContext();
    if (!injected)
    {
      injected = true;
      FeaturedBrandFragmentInjector injector = (FeaturedBrandFragmentInjector) this.generatedComponent();
      // fails fast unless this is a FeaturedBrandFragment
      FeaturedBrandFragment fragment = (FeaturedBrandFragment) this;
      injector.injectFeaturedBrandFragment(fragment);
    }
  }
}
