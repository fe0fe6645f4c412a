package app.di;

/**
 * The retained component is accepted to keep the shared constructor shape, but it is not stored.
 */
public final class FragmentComponent {
    public final AppComponent singleton;
    public final ViewModelComponent viewModelComponent;

    public FragmentComponent(AppComponent appComponent, SingletonComponent singletonComponent, ViewModelComponent viewModelComponent) {
        this.singleton = appComponent;
        this.viewModelComponent = viewModelComponent;
    }
}
