package alraro.esaad.ae.esaad_alraro.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * The older backend's session settings (res/values/settings.xml) and the session key: the
 * SHA-256 (hex) of the key base, the server's token, the key number and the key suffix, which the
 * older API client sends with each call.
 */
public class ConfigHelper {

    public static String TOKEN_PARAM, KEY_BASE, KEY_SUFFIX;
    public static int KEY_NUMBER;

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

    public static String generateSessionKey(String base, String token, int number, String suffix) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((base + token + number + suffix).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
