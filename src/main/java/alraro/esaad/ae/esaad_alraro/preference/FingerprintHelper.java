/*
 * Reports the outcome of a fingerprint scan to a FingerprintCallback as a message and a success
 * flag. startAuth hands this object to FingerprintManager as the system's callback, and the
 * framework then calls the overrides below. Errors, help hints and unrecognised prints all report
 * false, and only a match reports true, with the thank-you string. One callback may therefore
 * receive several false results before a true one.
 */
package alraro.esaad.ae.esaad_alraro.preference;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/** Listens for a fingerprint on the device's sensor and tells the callback how it went. */
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {

    public interface FingerprintCallback {
        void onAuthResult(String message, boolean success);
    }

    /**
     * Used only to look up the failed and thank-you strings.
     */
    private final Context context;
    private final FingerprintCallback callback;

    public FingerprintHelper(Context context, FingerprintCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // The CancellationSignal is made for each call and is not stored in this class. Flags 0
        // and a null handler are passed as they stand.
        manager.authenticate(cryptoObject, new CancellationSignal(), 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence message) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        callback.onAuthResult(String.valueOf(message), false);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence message) {
        // Help hints arrive while the scan is still running, but they reach the callback with the
        // same false flag as a hard error.
        callback.onAuthResult(String.valueOf(message), false);
    }

    @Override
    public void onAuthenticationFailed() {
        // A print was read but did not match, and the scan goes on.
        callback.onAuthResult(context.getString(alraro.esaad.ae.esaad_alraro.R.string.txt_failed), false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onAuthResult(context.getString(alraro.esaad.ae.esaad_alraro.R.string.txt_thank_you), true);
    }
}
