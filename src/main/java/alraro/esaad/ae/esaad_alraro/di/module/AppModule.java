/*
 * A Dagger module whose constructor takes the application, a LocalStorage and a context but keeps
 * none of them and provides no bindings.
 */
package alraro.esaad.ae.esaad_alraro.di.module;

import android.app.Application;
import android.content.Context;

import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;
import dagger.Module;

/** The older version's application graph: BaseApplication hands it the application, its store and its context; the component provides nothing. */
@Module
public class AppModule {

    public AppModule(Application application, LocalStorage localStorage, Context context) {
    }
}
