/*
 * Declares the Dagger component built from AppModule, whose one method injects a BaseApplication.
 */
package alraro.esaad.ae.esaad_alraro.di.component;

import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.di.module.AppModule;
import dagger.Component;

@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(BaseApplication application);
}
