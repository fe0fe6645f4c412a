/*
 * Builds the view model component. Hilt supplies the saved state handle and the view model
 * lifecycle through the two setters, then build() checks both and creates ViewModelComponent2 with
 * the five feature modules.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelBuilder implements ViewModelComponentBuilder {
    /**
     * Holds the SavedStateHandle passed to savedStateHandle(); it stays null until that setter
     * runs.
     */
    public SavedStateHandle lifecycleOwner;
    public final AppComponent singleton;
    public final SingletonComponent viewModelComponent;
    /**
     * Holds the ViewModelLifecycle passed to viewModelLifecycle(); it stays null until that setter
     * runs.
     */
    public ViewModelLifecycle savedStateRegistry;

    public ViewModelBuilder(AppComponent appComponent, SingletonComponent singletonComponent) {
        this.singleton = appComponent;
        this.viewModelComponent = singletonComponent;
    }

    /**
     * The setters return this so calls can be chained; calling one twice keeps the last value.
     */
    @Override
    public final ViewModelBuilder savedStateHandle(SavedStateHandle lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    @Override
    public final ViewModelBuilder viewModelLifecycle(ViewModelLifecycle savedStateRegistry) {
        this.savedStateRegistry = savedStateRegistry;
        return this;
    }

    @Override
    public final ViewModelComponent2 build() {
        // checkBuilderRequirement throws IllegalStateException for a null value, so build() fails
        // unless both setters ran first.
        Preconditions.checkBuilderRequirement(this.lifecycleOwner, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.savedStateRegistry, ViewModelLifecycle.class);
        // Each build() creates new instances of the five module objects and pairs them with the
        // shared application and retained components.
        return new ViewModelComponent2(this.singleton, this.viewModelComponent, new auth.injection.AuthModule(), new category.factory.CategoryModule(), new common.injection.CommonModule(), new home.injection.HomeModule(), new app.profile.di.ProfileModule());
    }
}
