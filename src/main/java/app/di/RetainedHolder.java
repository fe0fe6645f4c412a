/*
 * Activity component builder handed out by SingletonComponent. It carries the application
 * component and the retained component and makes a ViewModelComponent from them.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class RetainedHolder implements ActivityComponentBuilder {
    public final AppComponent singleton;
    public final SingletonComponent retainedBuilder;

    public RetainedHolder(AppComponent appComponent, SingletonComponent singletonComponent) {
        this.singleton = appComponent;
        this.retainedBuilder = singletonComponent;
    }

    /**
     * The activity is not stored; build() returns a new ViewModelComponent on every call, built
     * only from the two captured components.
     */
    @Override
    public final RetainedHolder activity(Activity activity) {
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        return new ViewModelComponent(singleton, retainedBuilder);
    }
}
