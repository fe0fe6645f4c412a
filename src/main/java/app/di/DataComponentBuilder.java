/*
 * Builds SingletonComponent instances from the one application component it was given.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Holds only the application component; it reads nothing else.
 */
public final class DataComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent singleton;

    public DataComponentBuilder(AppComponent appComponent) {
        this.singleton = appComponent;
    }

    @Override
    public final DataComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // The holder is not kept; returning this lets the caller chain on to build.
        return this;
    }

    @Override
    public final SingletonComponent build() {
        // Each build call makes a new component over the same application component.
        return new SingletonComponent(singleton);
    }
}
