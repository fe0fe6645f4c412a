/*
 * Builds fragment injectors. It holds the application component and the activity component, and
 * passes both to a new FragmentInjectorImpl on each build() call.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentComponent implements FragmentComponentBuilder {
    public final AppComponent singleton;
    public final ViewModelComponent viewModelComponent;

    public FragmentComponent(AppComponent appComponent, SingletonComponent singletonComponent, ViewModelComponent viewModelComponent) {
        this.singleton = appComponent;
        this.viewModelComponent = viewModelComponent;
    }

    /**
     * The fragment is not kept, so build() uses only the two components captured in the
     * constructor; each call returns a separate injector.
     */
    @Override
    public final FragmentComponent fragment(Fragment fragment) {
        return this;
    }

    @Override
    public final FragmentInjectorImpl build() {
        return new FragmentInjectorImpl(singleton, viewModelComponent);
    }
}
