/*
 * Service component that fills the storage field of the two push messaging services from the
 * application component's preferences provider; ApplicationHolder.build() creates it.
 */
package app.di;

import alraro.esaad.ae.esaad_alraro.utils.MyFirebaseMessaging;
import alraro.esaad.ae.esaad_alraro.utils.MyHuaweiMessaging;

public final class ServiceInjectorImpl extends ServiceInjectorBase {
    public final AppComponent singleton;

    public ServiceInjectorImpl(AppComponent appComponent) {
        this.singleton = appComponent;
    }

    /**
     * Each messaging service gets its value from its own provider call, made when that service is
     * injected.
     */
    @Override
    public final void injectMyFirebaseMessaging(MyFirebaseMessaging messaging) {
        messaging.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectMyHuaweiMessaging(MyHuaweiMessaging messaging) {
        messaging.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }
}
