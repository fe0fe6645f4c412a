/*
 * The application component meets this contract so HiltBaseApplication.onCreate can inject the
 * application object.
 */
package app.di;

import alraro.esaad.ae.esaad_alraro.EsaadApp;

public interface AppInjector {
    void injectApp(EsaadApp esaadApp);
}
