package app.di;

/**
 * Retained component that outlives configuration changes and hands out one lifecycle object per
 * instance.
 */
public final class SingletonComponent extends SingletonComponentBase {
    public final SingletonComponent self;
    public final AppComponent singleton;
    public kp.Provider<ql.ActivityRetainedLifecycle> storeProvider;

    public static final class StoreProvider<T> implements kp.Provider<T> {
        @Override
        public final T get() {
            return (T) new ul.RetainedLifecycleImpl();
        }
    }

    public SingletonComponent(AppComponent appComponent) {
        this.self = this;
        this.singleton = appComponent;
        // DoubleCheck caches the first value, so every caller gets the same lifecycle object
        // instead of a new one per get.
        this.storeProvider = zl.DoubleCheck.provider(new StoreProvider<>());
    }

    @Override
    public final ql.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.storeProvider.get();
    }

    @Override
    public final RetainedHolder activityComponentBuilder() {
        // Passes itself in as the retained parent so activity holders share this instance.
        SingletonComponent singletonComponent = self;
        AppComponent appComponent = singleton;
        return new RetainedHolder(appComponent, singletonComponent);
    }
}
