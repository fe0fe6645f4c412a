/*
 * Saves the Firebase Cloud Messaging registration token each time onNewToken reports a new one,
 * logging that a refresh happened (but not the token itself) before storing it through
 * LocalStorage.
 */
package alraro.esaad.ae.esaad_alraro;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;

public class FirebaseIDService extends FirebaseMessagingService {

    private void storeToken(String token) {
        LocalStorage localStorage = new LocalStorage(getApplicationContext());
        localStorage.saveToken(token);

    }

    @Override
    public void onNewToken(String refreshedToken) {
        Log.d("FirebaseIDService", "Refreshed token");
        storeToken(refreshedToken);
    }
}
