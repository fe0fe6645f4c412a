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

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment;

/**
 * Base for HomeFragment. It lazily builds the fragment component, wraps the Context with it, and
 * injects once on attach.
 */
@SuppressWarnings("unchecked")
public abstract class HiltHomeFragment<VB extends Binding> extends BaseFragment<VB> implements ComponentManager
{
  public HiltHomeFragment(@NonNull BindingInflater<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflater)
  {
    super(inflater);
  }

  public volatile FragmentComponentHolder componentManager;

  public final Object componentLock = new Object();

  @NonNull
  @Override
  public final Object generatedComponent()
  {
    // The volatile read plus the second check under the lock create exactly one holder, even with
    // concurrent callers.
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
    // Before attach, this returns null rather than wrapping a null base context, unless the
    // context was already marked ready.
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
    // The flag stops a second injection when both onAttach overloads run.
    if (!injected)
    {
      // The flag is set before the injector call, so a failed or repeated attach does not inject
      // again.
      injected = true;
      ((HomeFragmentInjector) this.generatedComponent()).inject(((HomeFragment) this));
    }
  }

  @Override
  @NonNull
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater hands this fragment's component to the views it creates.
    return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
  }

  public final void initializeContext()
  {
    // The first base context wins. onAttach(Activity) rejects a later attach to a different
    // activity.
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
    // The existing wrapper must point at the same activity, because a retained fragment would
    // otherwise keep the old one.
    StateChecks.checkState(
        componentContext == null
            || FragmentComponentHolder.unwrapActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initializeContext();
    if (!injected)
    {
      injected = true;
      ((HomeFragmentInjector) this.generatedComponent()).inject(((HomeFragment) this));
    }
  }
}
