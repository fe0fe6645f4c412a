package app.di;

/**
 * Pairs the application component with the retained component so activity-level objects can reach
 * both scopes.
 */
public final class RetainedHolder {
    public final AppComponent singleton;
    public final SingletonComponent retainedBuilder;

    public RetainedHolder(AppComponent appComponent, SingletonComponent singletonComponent) {
        this.singleton = appComponent;
        this.retainedBuilder = singletonComponent;
    }
}
