package alraro.esaad.ae.esaad_alraro;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;

/**
 * Receives token refresh callbacks and persists each new token to local storage.
 */
public class FirebaseIDService extends FirebaseInstanceIdService {

    private void storeToken(String token) {
        LocalStorage localStorage = new LocalStorage(getApplicationContext());
        localStorage.saveToken(token);

    }

    @Override
    public void onTokenRefresh() {
        // Runs whenever the instance token changes, so the stored token always reflects the latest
        // one.
        String refreshedToken = FirebaseInstanceId.j().b();
        Log.d("FirebaseIDService", "Refreshed token");
        storeToken(refreshedToken);
    }
}
