/*
 * Two instance methods copy resource values into public static fields: initialize fills the key
 * inputs and prepare fills the renewal inputs. Each must run before its fields are read, since
 * they stay null or zero until then. The two static key builders take their inputs as arguments
 * and share one SHA-256 hex helper, so the same text always gives the same key.
 */
package alraro.esaad.ae.esaad_alraro.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * The older backend's session settings (res/values/settings.xml) and the session key: the
 * SHA-256 (hex) of the key base, the server's token, the key number and the key suffix, which the
 * older API client sends with each call. A key that expired is renewed from a config payload
 * (prepare, requestId, decodeKey): the SHA-256 of the secret, the payload, the validity and the salt.
 */
public class ConfigHelper {

    public static String TOKEN_PARAM, KEY_BASE, KEY_SUFFIX;
    public static int KEY_NUMBER;
    public static String requestId, secret, salt;
    public static int validity;

    private final Context context;

    public ConfigHelper(Context context) {
        this.context = context;
    }

    public void initialize() {
        TOKEN_PARAM = context.getString(R.string.old_api_token_param);
        KEY_BASE = context.getString(R.string.old_api_key_base);
        KEY_NUMBER = context.getResources().getInteger(R.integer.old_api_key_number);
        KEY_SUFFIX = context.getString(R.string.old_api_key_suffix);
    }

    public void prepare() {
        requestId = context.getString(R.string.old_api_request_id);
        secret = context.getString(R.string.old_api_secret);
        validity = context.getResources().getInteger(R.integer.old_api_validity);
        salt = context.getString(R.string.old_api_salt);
    }

    /**
     * The int is appended in decimal, so base a, token b, number 3 and suffix c hash the text
     * ab3c.
     */
    public static String generateSessionKey(String base, String token, int number, String suffix) {
        return sha256(base + token + number + suffix);
    }

    public static String decodeKey(String secret, String payload, int validity, String salt) {
        return sha256(secret + payload + validity + salt);
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x writes each byte as two lowercase hex digits, a negative byte as its unsigned
            // value (-1 gives ff), so the result is always 64 characters.
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required algorithm on every Java platform, so this branch is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }
}
