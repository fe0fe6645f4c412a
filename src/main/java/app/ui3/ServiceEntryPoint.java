/*
 * Implemented by Hilt's service component; calling it fills the Firebase service's injected
 * fields.
 */
package app.ui3;

import alraro.esaad.ae.esaad_alraro.utils.MyFirebaseMessaging;

/**
 * Member injector that the Firebase messaging service casts its component to.
 */
public interface ServiceEntryPoint {
    void injectMyFirebaseMessaging(MyFirebaseMessaging messaging);
}
