/*
 * Creates the fragment's Hilt component lazily and only once, and routes default view model
 * creation through Hilt's fragment factory.
 */
package app.hilt;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

// Base for CountryPickerScreen, a dialog with no injected fields: its hiltViewModel() calls get their
// view models from the fragment component's Hilt factory.
public abstract class HiltCountryPickerScreen extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * volatile lets the double-checked null test see a fully built manager from other threads.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager is set; the second, under the lock,
        // keeps two threads from both creating one.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform's default factory is handed to Hilt's fragment factory, which wraps it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
