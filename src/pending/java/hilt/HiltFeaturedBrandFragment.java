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
import app.component.ComponentManager;
import app.util2.StateChecks;
import binding.Binding;
import contexts.ContextCheck;
import factories.HiltViewModelFactories;
import functions.BindingInflater;
import viewmodel.injection.ComponentContextWrapper;
import viewmodel.injection.FragmentComponentHolder;

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.FeaturedBrandFragment;

/**
 * Base for FeaturedBrandFragment. It supplies a fragment component, a Context wrapped with that
 * component, and injection that runs once on attach.
 */
@SuppressWarnings("unchecked")
public abstract class HiltFeaturedBrandFragment<VB extends Binding> extends BaseFragment<VB> implements ComponentManager
{
  public HiltFeaturedBrandFragment(@NonNull BindingInflater<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater)
  {
    super(inflater);
  }

  public volatile FragmentComponentHolder componentManager;

  public final Object componentLock = new Object();

  @NonNull
  @Override
  public final Object generatedComponent()
  {
    // Double-checked locking. The volatile field publishes the holder to other threads, and the
    // lock makes sure only one holder is ever created.
    if (componentManager == null)
    {
      synchronized (componentLock)
      {
        if (componentManager == null)
        {
          componentManager = new FragmentComponentHolder(this);
        }
      }
    }

    return componentManager.generatedComponent();
  }

  public ComponentContextWrapper componentContext;

  public boolean contextReady;

  @Override
  @Nullable
  public final Context getContext()
  {
    // While detached, this returns null unless initializeContext has already marked the context
    // ready.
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
    return HiltViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public final void onAttach(@NonNull Context context)
  {
    super.onAttach(context);
    initializeContext();
    // Both onAttach overloads can run for one attach, so the injected flag limits injection to
    // once per instance.
    if (!injected)
    {
      // The flag is set before inject, so a repeated attach skips injection even if inject throws.
      injected = true;
      FeaturedBrandFragmentInjector injector = (FeaturedBrandFragmentInjector) this.generatedComponent();
      // fails fast unless this is a FeaturedBrandFragment
      FeaturedBrandFragment fragment = (FeaturedBrandFragment) this;
      injector.inject();
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a Context that carries this fragment's component.
    return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
  }

  public final void initializeContext()
  {
    // The wrapper is built only once. Later attaches reuse it, which is why onAttach(Activity)
    // requires the same activity.
    if (componentContext == null)
    {
      componentContext = new ComponentContextWrapper(super.getContext(), this);
      contextReady = ContextCheck.check(super.getContext());
    }
  }

  public boolean injected = false;

  @CallSuper
  @Override
  public final void onAttach(@NonNull Activity activity)
  {
    super.onAttach(activity);
    // A retained fragment reattached to a new activity would keep a wrapper around the old one, so
    // the check fails instead.
    StateChecks.checkState(
        componentContext == null
            || FragmentComponentHolder.unwrapActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeContext();
    if (!injected)
    {
      injected = true;
      FeaturedBrandFragmentInjector injector = (FeaturedBrandFragmentInjector) this.generatedComponent();
      // fails fast unless this is a FeaturedBrandFragment
      FeaturedBrandFragment fragment = (FeaturedBrandFragment) this;
      injector.inject();
    }
  }
}
