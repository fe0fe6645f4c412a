package alraro.esaad.ae.esaad_alraro.preference;

import android.content.Context;
import android.provider.Settings;

/** The older version's static helpers (also imported as utils.AppUtils). */
public class AppUtils {

    public static String getPreference(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("app_utils", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences("app_utils", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Each word with a capital first letter and the rest in small letters. */
    public static String formatName(String name) {
        StringBuilder out = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase());
        }
        return out.toString();
    }
}
