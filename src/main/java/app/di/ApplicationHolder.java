package app.di;

/**
 * Holds the application component for code tied to the application scope.
 */
public final class ApplicationHolder {
    public final AppComponent singleton;

    public ApplicationHolder(AppComponent appComponent) {
        this.singleton = appComponent;
    }
}
