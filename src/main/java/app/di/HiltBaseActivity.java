/*
 * Base activity that sets up Hilt injection. It registers ActivityContextListener at construction
 * and creates its ActivityComponentManager lazily under a lock. It also wraps the default view
 * model factory with Hilt's factory so view models come from the component.
 */
package app.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBaseActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    /**
     * Set by ActivityContextListener the first time the context is available, so the activity is
     * injected only once.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        this.lock = new Object();
        // Registered in the constructor so the listener is in place before the context-available
        // callback fires during creation.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field makes a manager built on one thread visible
        // to others, and the second null check under the lock stops two threads from each creating
        // one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback Hilt's wrapper uses for view models
        // it does not provide itself.
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
    }
}
