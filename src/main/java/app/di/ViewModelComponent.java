/*
 * Activity component. It acts as ActivityInjector, supplies Hilt's view model factory for the
 * activity and its fragments, and builds fragment components. It holds the application component
 * and the retained component above it and passes both to every builder it creates.
 */
package app.di;

public final class ViewModelComponent extends ViewModelComponentBase {
    /**
     * Reference to this component, handed to FragmentComponent so fragment injectors can delegate
     * back here for view models.
     */
    public final ViewModelComponent self;
    public final AppComponent singleton;
    public final SingletonComponent retainedBuilder;

    public ViewModelComponent(AppComponent appComponent, SingletonComponent singletonComponent) {
        this.self = this;
        this.singleton = appComponent;
        this.retainedBuilder = singletonComponent;
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The factory receives the class-name key map and a new ViewModelBuilder. Hilt checks a
        // requested view model class against these keys to decide whether to build it through the
        // builder or fall back to the default factory.
        java.util.Map<Class<?>, Boolean> classNames = getViewModelKeys();
        SingletonComponent singletonComponent = retainedBuilder;
        AppComponent appComponent = singleton;
        ViewModelBuilder viewModelBuilder = new ViewModelBuilder(appComponent, singletonComponent);
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(classNames, viewModelBuilder);
    }

    // Class names of all view models provided through Hilt
    @Override
    public final java.util.Map<Class<?>, Boolean> getViewModelKeys() {
        // The copy below places these two names at slots 6 and 7.
        String[] remainingClassNames = {"alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel",
                "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel"};
        // Eight slots: indexes 0 to 5 are filled directly, and 6 and 7 come from
        // remainingClassNames.
        Object[] objArr = new Object[8];
        objArr[0] = "alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel";
        objArr[1] = "alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel";
        objArr[2] = "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel";
        objArr[3] = "alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels.HomeViewModel";
        objArr[4] = "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel";
        objArr[5] = "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.InAppUpdateViewModel";
        System.arraycopy(remainingClassNames, 0, objArr, 6, 2);
        // Every slot is a key; if a name is added without raising the array size, the copy
        // overflows.
        java.util.Map<String, Boolean> keys = new java.util.HashMap<>();
        // Every name maps to true, so the map acts as a set; a name listed twice collapses into
        // one key.
        for (Object name : objArr) keys.put((String) name, true);
        // LazyClassKeyMap keys entries by class name string, so a lookup with a Class matches by
        // its name and the listed classes need not be loaded to build the map.
        return dagger.internal.LazyClassKeyMap.of(keys);
    }

    /**
     * An empty method, so the inject() call from ActivityContextListener sets no fields on the
     * activity.
     */
    @Override
    public final void inject() {}

    @Override
    public final ViewModelBuilder getViewModelComponentBuilder() {
        SingletonComponent singletonComponent = retainedBuilder;
        AppComponent appComponent = singleton;
        return new ViewModelBuilder(appComponent, singletonComponent);
    }

    @Override
    public final FragmentComponent fragmentComponentBuilder() {
        // Passes this component as the parent, so the fragment injector's view model factory comes
        // from here.
        return new FragmentComponent(singleton, retainedBuilder, self);
    }
}
