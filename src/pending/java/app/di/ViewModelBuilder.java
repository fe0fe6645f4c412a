package app.di;

import androidx.lifecycle.SavedStateHandle;

import bc.Preconditions;

import ql.ViewModelLifecycle;

/**
 * Collects the per-view-model inputs; build fails unless both the handle and the lifecycle are
 * set.
 */
public final class ViewModelBuilder implements app.ui.factory.ViewModelComponentBuilder {
    public SavedStateHandle lifecycleOwner;
    public final AppComponent singleton;
    public final SingletonComponent viewModelComponent;
    public ViewModelLifecycle savedStateRegistry;

    public ViewModelBuilder(AppComponent appComponent, SingletonComponent singletonComponent) {
        this.singleton = appComponent;
        this.viewModelComponent = singletonComponent;
    }

    @Override
    public final ViewModelBuilder savedStateHandle(SavedStateHandle lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    public final ViewModelComponent2 build() {
        Preconditions.checkBuilderRequirement(this.lifecycleOwner, SavedStateHandle.class);
        // Nothing in this class sets savedStateRegistry, so this check fails unless a caller
        // assigns the field directly.
        Preconditions.checkBuilderRequirement(this.savedStateRegistry, ViewModelLifecycle.class);
        // New module objects are made on every build, so view models never share module state.
        return new ViewModelComponent2(this.singleton, this.viewModelComponent, new auth.injection.AuthModule(), new category.factory.CategoryModule(), new en.CommonModule(), new vn.HomeModule(), new ho.ProfileModule());
    }
}
