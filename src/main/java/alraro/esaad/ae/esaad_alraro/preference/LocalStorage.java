/*
 * Keeps the session and settings in one private SharedPreferences file, with each value under a
 * key from the constant list. Objects such as the user, the favourite ids and the deal list are
 * turned into JSON with Gson when written and parsed back when read. Flags and tokens are stored
 * as plain booleans and strings. All writes go through the two put helpers, and the many
 * same-purpose methods forward to one real getter or setter, so every name reaches the same key.
 */
package alraro.esaad.ae.esaad_alraro.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;

/**
 * The older version's store (SharedPreferences "local_storage"): the user as JSON, tokens, flags,
 * the favourite deal ids and the saved fingerprint login. One member often stands under several
 * names, as the screens call it.
 */
public class LocalStorage {

    /**
     * These key strings must stay as they are, because renaming one leaves values saved under the
     * old name unreadable.
     */
    private static final String USER = "user", ACCESS_TOKEN = "access_token", REFRESH_TOKEN = "refresh_token",
            LOGGED_IN = "logged_in", GUEST = "guest", RESTART_REQUIRED = "restart_required",
            RECREATE_REQUIRED = "recreate_required", LANGUAGE_SELECTED = "language_selected",
            FAVOURITES = "favourite_deal_ids", DEAL_LIST = "deal_list", VISITORS = "visitors_count",
            DEALS = "deals_count", USERNAME = "saved_username", PASSWORD = "encrypted_password",
            TOUCH_ID = "touch_id_status", PUSH_TOKEN = "push_token", DEAL_TYPE = "deal_type",
            USER_NAME = "user_name", EMAIL = "email", PHONE = "phone", DISPLAY_NAME = "display_name", IMAGE = "image";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public LocalStorage(Context context) {
        // Using the application context means the store never holds on to an Activity. Every
        // instance reads and writes the same named preferences file.
        prefs = context.getApplicationContext().getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value. Passing a null string removes the
        // key.
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public UserProfile getUser() {
        // Gson returns null for a null string, so this gives null when no user was ever saved.
        return gson.fromJson(prefs.getString(USER, null), UserProfile.class);
    }

    public UserProfile getUserProfile() {
        return getUser();
    }

    public void setUser(UserProfile user) {
        // A null user becomes a null string, which removes the key, so a later getUser returns
        // null.
        put(USER, user == null ? null : gson.toJson(user));
    }

    public void saveUser(UserProfile user) {
        setUser(user);
    }

    public void saveUserProfile(UserProfile user) {
        setUser(user);
    }

    public void setUserProfile(UserProfile user) {
        setUser(user);
    }

    public ArrayList<String> getFavoriteDealIds() {
        // The TypeToken keeps the element type, so Gson builds an ArrayList of String rather than
        // a raw list.
        ArrayList<String> ids = gson.fromJson(prefs.getString(FAVOURITES, null), new TypeToken<ArrayList<String>>() {}.getType());
        // Callers always get a list: a missing key gives a new empty list instead of null.
        return ids == null ? new ArrayList<>() : ids;
    }

    public void setFavoriteDealIds(ArrayList<String> ids) {
        // A null list is written as the JSON text null, which reads back as null and therefore as
        // an empty list.
        put(FAVOURITES, gson.toJson(ids));
    }

    public ArrayList<String> getFavouriteDealIds() {
        return getFavoriteDealIds();
    }

    public ArrayList<String> getFavouriteDeals() {
        return getFavoriteDealIds();
    }

    public ArrayList<String> getFavorites() {
        return getFavoriteDealIds();
    }

    public void saveFavoriteDealIds(ArrayList<String> ids) {
        setFavoriteDealIds(ids);
    }

    public void setFavouriteDealIds(ArrayList<String> ids) {
        setFavoriteDealIds(ids);
    }

    public void setFavouriteDeals(ArrayList<String> ids) {
        setFavoriteDealIds(ids);
    }

    public void saveFavorites(ArrayList<String> ids) {
        setFavoriteDealIds(ids);
    }

    /** The profile's name, e-mail, phone, display name and picture as the home page last fetched them. */
    public void setUserName(String name) {
        // Each of these setters stores the value as given, and a null value removes its key.
        put(USER_NAME, name);
    }

    public void setEmail(String email) {
        put(EMAIL, email);
    }

    public void setPhone(String phone) {
        put(PHONE, phone);
    }

    public void setDisplayName(String name) {
        put(DISPLAY_NAME, name);
    }

    public void setImage(String image) {
        put(IMAGE, image);
    }

    public void setDealList(List<?> deals) {
        // A null list removes the key; otherwise the list is stored as a JSON array of whatever
        // elements were passed.
        put(DEAL_LIST, deals == null ? null : gson.toJson(deals));
    }

    public void setLoggedIn(boolean loggedIn) {
        put(LOGGED_IN, loggedIn);
    }

    public void setGuest(boolean guest) {
        put(GUEST, guest);
    }

    public boolean isRestartRequired() {
        // Every boolean flag reads as false until something sets it.
        return prefs.getBoolean(RESTART_REQUIRED, false);
    }

    public void setRestartRequired(boolean required) {
        put(RESTART_REQUIRED, required);
    }

    public boolean isRecreateRequired() {
        return prefs.getBoolean(RECREATE_REQUIRED, false);
    }

    public boolean isLanguageSelected() {
        return prefs.getBoolean(LANGUAGE_SELECTED, false);
    }

    public void setLanguageSelected(boolean selected) {
        put(LANGUAGE_SELECTED, selected);
    }

    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN, null);
    }

    public void setAccessToken(String token) {
        put(ACCESS_TOKEN, token);
    }

    public void saveAccessToken(String token) {
        setAccessToken(token);
    }

    public void saveRefreshToken(String token) {
        put(REFRESH_TOKEN, token);
    }

    /** The push token (FirebaseIDService). */
    public void saveToken(String token) {
        put(PUSH_TOKEN, token);
    }

    /** The deal type of the last push message (MyFirebaseMessagingService). */
    public void saveDealType(String dealType) {
        put(DEAL_TYPE, dealType);
    }

    public String getVisitorsCount() {
        // The counts are kept as strings and read as null when nothing has been stored under their
        // keys.
        return prefs.getString(VISITORS, null);
    }

    public String getDealsCount() {
        return prefs.getString(DEALS, null);
    }

    public String getSavedUsername() {
        return prefs.getString(USERNAME, null);
    }

    public void saveUsername(String username) {
        put(USERNAME, username);
    }

    public String getEncryptedPassword() {
        // Returns the string exactly as it was saved, because this class does no encryption of its
        // own.
        return prefs.getString(PASSWORD, null);
    }

    public void saveEncryptedPassword(String password) {
        put(PASSWORD, password);
    }

    public String getTouchIdStatus() {
        // Unlike the other string getters, this one defaults to an empty string instead of null,
        // so callers can compare it without a null check.
        return prefs.getString(TOUCH_ID, "");
    }

    public void setTouchIdStatus(String status) {
        put(TOUCH_ID, status);
    }
}
