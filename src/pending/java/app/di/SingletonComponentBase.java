package app.di;

/**
 * Gathers the retained-scope entry points, including the one that exposes the retained lifecycle.
 */
public abstract class SingletonComponentBase implements rl.ActivityRetainedComponent, viewmodel.injection.ActivityComponentManager.ActivityComponentBuilderEntryPoint, viewmodel.injection.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, app.component.GeneratedComponent {
}
