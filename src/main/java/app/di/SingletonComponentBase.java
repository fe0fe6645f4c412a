/*
 * Abstract activity-retained component type that joins Hilt's retained component with the entry
 * points for the activity component builder and the retained lifecycle.
 */
package app.di;

public abstract class SingletonComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
