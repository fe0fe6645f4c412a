package app.di;

import android.app.Application;

import alraro.esaad.ae.esaad_alraro.EsaadApp;

import viewmodel.injection.ApplicationComponentManager;
import viewmodel.injection.ComponentSupplier;

import app.component.GeneratedComponentManager;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager {
    /**
     * Guards injection so a second onCreate call cannot inject twice.
     */
    public boolean created = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.created) {
            this.created = true;
            ((AppInjector) generatedComponent()).injectApp((EsaadApp) this);
        }
        super.onCreate();
    }
}
