package app.di;

/**
 * Holds only the application component; it reads nothing else.
 */
public final class ContextHolder {
    public final AppComponent singleton;

    public ContextHolder(AppComponent appComponent) {
        this.singleton = appComponent;
    }
}
