package app.di;

/**
 * Gathers every activity-level entry point so one component can be cast to each of them.
 */
public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ActivityComponent, /* with ViewModelBuilder and FragmentComponent: ul.DefaultViewModelFactories.ActivityEntryPoint, ul.ActivityCreatorEntryPoint, viewmodel.injection.FragmentComponentManager.FragmentComponentBuilderEntryPoint, */ dagger.hilt.internal.GeneratedComponent, ActivityInjector {
}
