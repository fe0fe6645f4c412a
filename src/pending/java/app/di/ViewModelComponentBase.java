package app.di;

/**
 * Gathers every activity-level entry point so one component can be cast to each of them.
 */
public abstract class ViewModelComponentBase implements ul.DefaultViewModelFactories.ActivityEntryPoint, ul.ActivityCreatorEntryPoint, viewmodel.injection.FragmentComponentManager.FragmentComponentBuilderEntryPoint, app.component.GeneratedComponent, ActivityInjector {
}
