package alraro.esaad.ae.esaad_alraro.di.module;

import android.app.Application;
import android.content.Context;

import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;
import dagger.Module;
import dagger.Provides;

/** The older version's application graph: the application, its store and its context. */
@Module
public class AppModule {

    private final Application application;
    private final LocalStorage localStorage;
    private final Context context;

    public AppModule(Application application, LocalStorage localStorage, Context context) {
        this.application = application;
        this.localStorage = localStorage;
        this.context = context;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    LocalStorage provideLocalStorage() {
        return localStorage;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
