/*
 * Collects stateless helpers used across the app: string preferences in the app_utils file, device
 * and screen facts, network state, keyboard hiding, date and time formatting, dialling, and
 * regular-expression checks on text. Several methods are aliases that forward to one
 * implementation, so changing formatDate, dialNumber, isAllowedCharacters or containsArabic
 * changes every alias too. Each call opens the preferences file or builds its formats anew;
 * nothing is cached.
 */
package alraro.esaad.ae.esaad_alraro.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The older version's static helpers (also imported as utils.AppUtils, helper.AppUtils and helpers.AppUtils). */
public class AppUtils {

    public static String getPreference(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("app_utils", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getPreference
        // right after sees the new value.
        context.getSharedPreferences("app_utils", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Each word with a capital first letter and the rest in small letters. */
    public static String formatName(String name) {
        StringBuilder out = new StringBuilder();
        // Example: "  aHMED   ali " trims to "aHMED   ali", splits on runs of whitespace, and
        // gives "Ahmed Ali". An all-blank name splits into one empty word, which is skipped, so
        // the result is empty.
        for (String word : name.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase());
        }
        return out.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused, the decor view still supplies the window token the input manager
        // needs.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The day of a backend date ("2026-05-01T10:00:00.000+0400") as "01 May 2026"; other text as it is. */
    public static String formatDate(String date) {
        try {
            // parse reads only the leading yyyy-MM-dd and ignores the rest of the text; a string
            // not starting with a date throws ParseException and comes back unchanged.
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatDateShort(String date) {
        return formatDate(date);
    }

    public static String formatDisplayDate(String date) {
        return formatDate(date);
    }

    public static String formatRangeDate(String date) {
        return formatDate(date);
    }

    public static String formatSingleDate(String date) {
        return formatDate(date);
    }

    /** The day of a backend date, "yyyy-MM-dd". */
    public static String toDayString(String date) {
        // A full timestamp keeps its first ten characters; text shorter than ten comes back as is.
        return date.length() < 10 ? date : date.substring(0, 10);
    }

    public static String timestampToDayString(Timestamp timestamp) {
        // Formats in the device's default time zone, so the day can differ from the same instant's
        // day in another zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(timestamp);
    }

    /** Opens the dialler with the number (the user places the call). */
    public static void dialNumber(Context context, String number) {
        // ACTION_DIAL only fills in the number, so it needs no call permission.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void call(Context context, String number) {
        dialNumber(context, number);
    }

    public static void callNumber(Context context, String number) {
        dialNumber(context, number);
    }

    public static void dialPhoneNumber(Context context, String number) {
        dialNumber(context, number);
    }

    public static void makeCall(Context context, String number) {
        dialNumber(context, number);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** Letters (Arabic too), digits, spaces and common punctuation only. */
    public static boolean isAllowedCharacters(String text) {
        // The star lets the empty string pass; \p{L} and \p{N} cover letters and digits of every
        // script, and \s includes line breaks.
        return text.matches("[\\p{L}\\p{N}\\s.,!?'\"()\\-]*");
    }

    /** Text that is not empty and has only allowed characters. */
    public static boolean hasValidText(String text) {
        return isNotEmpty(text) && isAllowedCharacters(text);
    }

    /** The time of a backend date ("2026-05-01T10:00:00.000+0400") as "10:00 AM"; other text as it is. */
    public static String formatTime(String date) {
        try {
            // Only the leading date and hour-minute are read; a time part of 14:30 prints as
            // "02:30 PM".
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        // Uses the platform's EMAIL_ADDRESS pattern, which must match the whole text.
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A UAE mobile number as the forms take it: 971 and nine digits. */
    public static boolean isValidMobileNumber(String number) {
        // matches needs the whole string, so a leading plus sign, spaces or a local form fail;
        // twelve digits in all.
        return number != null && number.matches("971\\d{9}");
    }

    /** Eight characters or more with a capital and a small letter, a digit and a symbol. */
    public static boolean isValidPassword(String password) {
        // Each lookahead demands one kind of character anywhere, and the symbol class counts
        // spaces too. Example: "Abcdef1!" passes, while "abcdef1!" fails for lack of a capital.
        return password != null && password.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[^A-Za-z0-9]).{8,}");
    }

    public static boolean containsArabic(String text) {
        // (?s) lets the dots cross line breaks, so Arabic on any line counts; the range is the
        // Unicode Arabic block.
        return text != null && text.matches("(?s).*[\\u0600-\\u06FF].*");
    }

    /** Arabic letters and spaces only. */
    public static boolean isAllArabic(String text) {
        // The Arabic block also holds Arabic-Indic digits and Arabic punctuation, which therefore
        // pass; the star lets the empty string pass.
        return text != null && text.matches("[\\u0600-\\u06FF\\s]*");
    }

    public static boolean isArabicText(String text) {
        return containsArabic(text);
    }

    public static boolean isEnglishText(String text) {
        // True when at least one ASCII letter appears; without (?s) the dots stop at line breaks,
        // so any text with a line break returns false.
        return text != null && text.matches("(?s).*[A-Za-z].*");
    }

    /** Letters, spaces and the marks of names (dot, apostrophe, hyphen). */
    public static boolean isValidName(String text) {
        // The plus rejects the empty string; digits and other symbols fail.
        return text != null && text.matches("[\\p{L} .'-]+");
    }

    public static boolean isValidMessage(String text) {
        return isAllowedCharacters(text);
    }
}
