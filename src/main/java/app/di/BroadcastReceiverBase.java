/*
 * Abstract type that joins Hilt's view-model component with the entry point for its view model
 * factories; it declares no members.
 */
package app.di;

public abstract class BroadcastReceiverBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
