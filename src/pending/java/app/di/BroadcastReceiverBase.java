package app.di;

/**
 * Exposes the view model factory entry point for code outside activities.
 */
public abstract class BroadcastReceiverBase implements ul.HiltViewModelFactory.ViewModelFactoriesEntryPoint, app.component.GeneratedComponent {
}
