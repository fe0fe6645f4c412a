package alraro.esaad.ae.esaad_alraro.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;

/**
 * The older version's locale helper: the chosen language ("en" or "ar"), kept where the current
 * version keeps its own (preferences "esaad_preference", key "language"), and applied to a context.
 */
public class AppSettings {

    private final SharedPreferences prefs;
    private final Context context;

    public AppSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("esaad_preference", Context.MODE_PRIVATE);
    }

    /** The chosen language; before any choice the device's when it is Arabic, else English. */
    public String getLanguage() {
        String language = prefs.getString("language", "");
        if (!language.isEmpty()) return language;
        return "ar".equals(Locale.getDefault().getLanguage()) ? "ar" : "en";
    }

    public void setLanguage(String language) {
        prefs.edit().putString("language", language).commit();
    }

    /** The context in the chosen language; unchanged while none was chosen. */
    public Context updateLocale(Context context) {
        if (prefs.getString("language", "").isEmpty()) return context;
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /** The stored user's id (the older version's store), or null without one. */
    public String getUserId() {
        UserProfile user = new LocalStorage(context).getUser();
        return user == null || user.getUserId() == null ? null : String.valueOf(user.getUserId());
    }
}
