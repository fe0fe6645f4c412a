/*
 * Component that outlives single activities. It owns the retained lifecycle and creates builders
 * for activity components, passing itself and the application component down the chain.
 */
package app.di;

public final class SingletonComponent extends SingletonComponentBase {
    public final SingletonComponent self;
    public final AppComponent singleton;
    /**
     * Wrapped in DoubleCheck, so getActivityRetainedLifecycle returns the same object for the life
     * of this component.
     */
    public dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> storeProvider;

    /**
     * Returns a new RetainedLifecycleImpl on each get(); the single shared instance comes from the
     * DoubleCheck wrapper, not from this class.
     */
    public static final class StoreProvider<T> implements dagger.internal.Provider<T> {
        @Override
        public final T get() {
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }

    public SingletonComponent(AppComponent appComponent) {
        this.self = this;
        this.singleton = appComponent;
        this.storeProvider = dagger.internal.DoubleCheck.provider(new StoreProvider<>());
    }

    @Override
    public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.storeProvider.get();
    }

    @Override
    public final RetainedHolder activityComponentBuilder() {
        // Each call returns a fresh builder holding this component as the parent.
        SingletonComponent singletonComponent = self;
        AppComponent appComponent = singleton;
        return new RetainedHolder(appComponent, singletonComponent);
    }
}
