package app.di;

import androidx.lifecycle.ViewModelProvider;

import bc.Preconditions;

import ul.DefaultViewModelFactories;
import ul.HiltViewModelFactory;

import viewmodel.injection.ActivityComponentManager;

import app.component.GeneratedComponentManager;

/**
 * Base activity that makes its component lazily and swaps in the Hilt view model factory.
 */
public abstract class HiltBaseActivity extends t.AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked lazy set below is seen correctly by other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected = false;

    public HiltBaseActivity() {
        this.lock = new Object();
        // Registered in the constructor so injection happens before any lifecycle callback.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        DefaultViewModelFactories.InternalFactoryFactory createViewModelFactory = ((DefaultViewModelFactories.ActivityEntryPoint) Preconditions.findEntryPoint(this, DefaultViewModelFactories.ActivityEntryPoint.class)).getHiltInternalFactoryFactory();
        // These getClass calls only throw at once if either value is null.
        createViewModelFactory.getClass();
        Object obj = HiltViewModelFactory.CREATION_CALLBACK_KEY;
        defaultViewModelProviderFactory.getClass();
        // Classes in the key set go through Hilt; all others fall back to the default factory.
        return new HiltViewModelFactory(createViewModelFactory.keySet, defaultViewModelProviderFactory, createViewModelFactory.viewModelComponentBuilder);
    }
}
