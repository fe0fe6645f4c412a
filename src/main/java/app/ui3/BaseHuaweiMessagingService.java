/*
 * Adds Hilt field injection to the Huawei push service. On creation it asks a lazily built,
 * per-service component manager for its component, casts it to ServiceMemberInjector and injects
 * the service as a MyHuaweiMessaging, which the running service must be.
 */
package app.ui3;

import alraro.esaad.ae.esaad_alraro.utils.MyHuaweiMessaging;

import com.huawei.hms.push.HmsMessageService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base Huawei messaging service that injects its fields from the service component when created.
 */
public abstract class BaseHuaweiMessagingService extends HmsMessageService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public void onCreate() {
        // Injection precedes super.onCreate, so fields are set before the push base does its own
        // creation work.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        // The flag makes any later call a no-op, so each instance is injected once.
        if (!this.injected) {
            this.injected = true;
            ((ServiceMemberInjector) generatedComponent()).injectMyHuaweiMessaging(UnsafeCasts.<MyHuaweiMessaging>unsafeCast(this));
        }
    }
}
