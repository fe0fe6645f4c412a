/*
 * Base application that builds the application component on demand and injects the application
 * object once, in onCreate, before the superclass onCreate runs.
 */
package app.di;

import alraro.esaad.ae.esaad_alraro.EsaadApp;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import app.network.AppModule;

public abstract class HiltBaseApplication extends BaseApplication implements GeneratedComponentManager<Object> {
    public boolean created = false;
    /**
     * The supplier runs when generatedComponent() is first called. ApplicationComponentManager
     * keeps its result, so one AppComponent with its two modules exists per manager.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new AppModule(), new ApplicationContextModule(HiltBaseApplication.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // With the created flag, a repeated onCreate skips injection. Injection runs before
        // super.onCreate so the injected fields are already set when the superclass code runs. The
        // cast below requires this object to be the concrete application subclass.
        if (!this.created) {
            this.created = true;
            ((AppInjector) generatedComponent()).injectApp((EsaadApp) this);
        }
        super.onCreate();
    }
}
