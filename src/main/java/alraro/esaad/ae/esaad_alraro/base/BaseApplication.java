/*
 * Sets up app-wide state once per process. It first wraps the base context in the locale from
 * AppSettings. Then, in onCreate, it starts crash reporting, records itself as the static
 * instance, initialises the scroll-view config, and builds the dependency graph around a fresh
 * LocalStorage. Other code reaches these through the static accessors, which return null until
 * onCreate has stored the instance. Typefaces are loaded lazily on first request.
 */
package alraro.esaad.ae.esaad_alraro.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import com.crashlytics.android.Crashlytics;

import alraro.esaad.ae.esaad_alraro.di.component.AppComponent;
import alraro.esaad.ae.esaad_alraro.di.component.DaggerAppComponent;
import alraro.esaad.ae.esaad_alraro.di.module.AppModule;
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollViewConfig;
import alraro.esaad.ae.esaad_alraro.preference.AppSettings;
import alraro.esaad.ae.esaad_alraro.preference.FontManager;
import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;

import io.fabric.sdk.android.Fabric;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    protected LocalStorage localStorage;
    public static AppSettings localeHelper;
    private AppComponent appComponent;
    private FontManager fontManager;


    public static synchronized BaseApplication getInstance() {
        return instance;
    }
    public static BaseApplication getAppInstance() {
        return instance;
    }

    /**
     * This runs before onCreate, so localeHelper is set here first, and the context handed to the
     * superclass is already locale-adjusted for every later resource lookup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        localeHelper = new AppSettings(base);
        super.attachBaseContext(localeHelper.updateLocale(base));

    }

    /**
     * Maps 1 to regular, 2 to medium, 3 to bold and 4 to light. Any other value, such as 0 or 5,
     * falls back to regular. The FontManager is built on the first call and reused afterwards.
     */
    public Typeface getTypeface(int type) {
        if (fontManager == null)
            fontManager = new FontManager(this);
        switch (type) {
            case 1:
                return fontManager.getRegularTypeface();
            case 2:
                return fontManager.getMediumTypeface();
            case 3:
                return fontManager.getBoldTypeface();
            case 4:
                return fontManager.getLightTypeface();
        }
        return fontManager.getRegularTypeface();
    }


    public AppComponent getAppComponent() {
        return appComponent;
    }


    /**
     * Reapplies the locale through localeHelper after each system configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeHelper.updateLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance =this;

        DiscreteScrollViewConfig.init(this);

        localStorage = new LocalStorage(getApplicationContext());


        // Built after localStorage exists because AppModule takes it as an argument. The inject
        // call then fills this instance's injected members.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this,localStorage,getApplicationContext()))
                .build();
        appComponent.inject(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }




}
