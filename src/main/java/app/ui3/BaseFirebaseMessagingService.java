/*
 * Gives the push service Hilt field injection. onCreate injects first, using a component manager
 * that is created lazily on first request and kept for the service's life. The component is cast
 * to ServiceEntryPoint and the service to MyFirebaseMessaging, so the running service must be that
 * class.
 */
package app.ui3;

import alraro.esaad.ae.esaad_alraro.utils.MyFirebaseMessaging;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base Firebase messaging service that injects its fields from the service component when created.
 */
public abstract class BaseFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so injected fields are ready before the messaging base
        // starts.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Checked again under the lock against the volatile field, so concurrent callers share one
        // manager.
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
        if (!this.injected) {
            this.injected = true;
            ((ServiceEntryPoint) generatedComponent()).injectMyFirebaseMessaging(UnsafeCasts.<MyFirebaseMessaging>unsafeCast(this));
        }
    }
}
