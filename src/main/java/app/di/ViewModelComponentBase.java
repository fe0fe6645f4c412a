/*
 * Abstract activity component type. It joins Hilt's activity component and view model entry points
 * with the fragment component builder entry point and ActivityInjector, so one object answers all
 * of these casts.
 */
package app.di;

public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, ActivityInjector {
}
