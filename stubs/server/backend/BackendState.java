// Stand-in for the app's backend server: its data, kept in memory while it runs and seeded from
// seed.json (plain invented test content). Handlers read and change it; tests change it directly.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendState {

    /** The seed's "configs" object: the ConfigsData JSON, texts as {"en": ..., "ar": ...}. */
    private final JsonObject configsData;
    /** The seed's "home" sections: each with "audience" ("all", "guest" or "member"). */
    private final JsonArray homeSections;
    /** Outlet ids the signed-in user has marked as favourite. */
    private final Set<String> favouriteOutlets = new LinkedHashSet<>();
    /** The seed's "categories": the categories screen's sections (CategoryListData JSON), banners and categories with their merchants. */
    private final JsonArray categories;
    /** The seed's "outlet_filters": the filter sections (FiltersSection JSON); each item's "outlets" lists the outlets it matches. */
    private final JsonArray outletFilters;
    /** Expected value of the app_identifier header; null or empty: not checked. */
    private String appIdentifier;
    /** Issued API keys by the encrypted device blob the app sent to generatekey. */
    private final Map<String, String> apiKeys = new HashMap<>();
    /** Forced failures by path: HTTP status and the envelope's message. */
    private final Map<String, Object[]> failures = new HashMap<>();

    /** The seed's "news" and "stories": NewsStoriesData JSON by kind, texts as {"en": ..., "ar": ...}. */
    private final Map<String, JsonArray> newsStories = new HashMap<>();
    /** The seed's "pages": web pages by name, each {"title", "text"}. */
    private final JsonObject pages;
    /** Paths of the files (pages/, media/) fetched so far, in order. */
    private final List<String> fetched = new ArrayList<>();
    /** The contact-us forms accepted so far (their fields, and "signed_in"), in order. */
    private final List<JsonObject> contactSubmissions = new ArrayList<>();

    /** The seed's "merchants": "list" (merchants with their outlets, offers and ratings) and the texts of the redemption screens. */
    private final JsonObject merchants;
    /** Each merchant's ratings by merchant id, the seed's first, then those added. */
    private final Map<String, List<JsonObject>> ratings = new HashMap<>();
    /** The merchant feedback forms accepted, in order. */
    private final List<JsonObject> feedback = new ArrayList<>();
    /** The partner shop's sign-on tokens issued, with the member's e-mail. */
    private final Map<String, String> ssoTokens = new HashMap<>();
    /** The seed's "profile": the happiness meter's questions and thank-you texts, the linked devices' texts. */
    private final JsonObject profile;
    /**
     * The members' redemptions, newest first (RedemptionHistory JSON, "redemption_datetime" as
     * "yyyy-MM-dd HH:mm", texts as {"en": ..., "ar": ...}): the seed's "profile.redemptions" by e-mail,
     * then each one addRedemption keeps (offer/redeem's with the offer's ids, "transaction_id" and
     * "rated" besides). redemption/history answers from this list alone.
     */
    private final Map<AuthState.Member, List<JsonObject>> redemptions = new HashMap<>();
    /** The devices signed in to each member's account (LinkedDevice JSON), seed "profile.linked_devices" by e-mail. */
    private final Map<AuthState.Member, List<JsonObject>> linkedDevices = new HashMap<>();
    private int lastDeviceId;
    /** The happiness-meter ratings accepted so far (their fields, and "member" by e-mail), in order. */
    private final List<JsonObject> happinessRatings = new ArrayList<>();

    /** Members, passwords and sessions (seed "auth"). */
    public final AuthState auth;
    /** The older version's backend (seed "old"). */
    public final OldBackend old;

    public BackendState(JsonObject seed) {
        this.auth = new AuthState(seed.getAsJsonObject("auth"));
        this.old = new OldBackend(seed.getAsJsonObject("old"));
        JsonObject server = seed.getAsJsonObject("server");
        this.appIdentifier = server.get("app_identifier").getAsString();
        this.configsData = seed.getAsJsonObject("configs");
        JsonObject home = seed.getAsJsonObject("home");
        this.homeSections = home.getAsJsonArray("sections");
        for (JsonElement id : home.getAsJsonArray("favourite_outlets")) favouriteOutlets.add(id.getAsString());
        this.categories = seed.getAsJsonArray("categories");
        this.outletFilters = seed.getAsJsonArray("outlet_filters");
        this.newsStories.put("news", seed.getAsJsonArray("news"));
        this.newsStories.put("stories", seed.getAsJsonArray("stories"));
        this.pages = seed.getAsJsonObject("pages");
        this.merchants = seed.getAsJsonObject("merchants");
        for (JsonElement m : merchants.getAsJsonArray("list")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement r : m.getAsJsonObject().getAsJsonArray("ratings")) list.add(r.getAsJsonObject());
            ratings.put(m.getAsJsonObject().get("id").getAsString(), list);
        }
        this.profile = seed.getAsJsonObject("profile");
        for (Map.Entry<String, JsonElement> e : profile.getAsJsonObject("redemptions").entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) addRedemption(auth.find(e.getKey(), null), r.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : profile.getAsJsonObject("linked_devices").entrySet()) {
            for (JsonElement d : e.getValue().getAsJsonArray()) {
                linkedDevices.computeIfAbsent(auth.find(e.getKey(), null), m -> new ArrayList<>()).add(d.getAsJsonObject());
                lastDeviceId = Math.max(lastDeviceId, d.getAsJsonObject().get("id").getAsInt());
            }
        }
    }


    /** The page of this name (its title and body as {"en": ..., "ar": ...}), or null. */

    public static BackendState load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new BackendState(JsonParser.parseString(text).getAsJsonObject());
    }

    public synchronized String getAppIdentifier() { return appIdentifier; }

    /** The key for this device blob: the one issued before, else a new one. */
    public synchronized String issueApiKey(String deviceBlob) {
        return apiKeys.computeIfAbsent(deviceBlob, b -> UUID.randomUUID().toString().replace("-", ""));
    }

    public synchronized int issuedKeyCount() { return apiKeys.size(); }

    /** A copy of the ConfigsData JSON as it stands now (texts still in both languages). */
    public synchronized JsonObject configsData() { return configsData.deepCopy(); }

    /** Offers an update to {@code version}; mandatory is in_app_update_mode_android 1. */
    public synchronized void requireUpdate(String version, boolean mandatory) {
        JsonObject configs = configsData.getAsJsonObject("configs");
        configs.addProperty("enable_in_app_update_android", true);
        configs.addProperty("latest_app_version_android", version);
        configs.addProperty("in_app_update_mode_android", mandatory ? 1 : 0);
    }

    /** Sets one key of the "configs" object (e.g. "is_captcha_verification"). */
    public synchronized void setConfig(String key, JsonElement value) {
        configsData.getAsJsonObject("configs").add(key, value);
    }

    /**
     * Copies of the home sections a guest or a signed-in user sees, by sort_order, without the
     * audience key; for a signed-in user each item with an outlet_id carries is_favourite.
     */
    public synchronized List<JsonObject> homeSections(boolean signedIn) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : homeSections) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            String audience = section.remove("audience").getAsString();
            if (!audience.equals("all") && !audience.equals(signedIn ? "member" : "guest")) continue;
            if (signedIn && section.has("section_items")) {
                for (JsonElement item : section.getAsJsonArray("section_items")) {
                    JsonObject o = item.getAsJsonObject();
                    if (o.has("outlet_id")) o.addProperty("is_favourite", favouriteOutlets.contains(o.get("outlet_id").getAsString()));
                }
            }
            out.add(section);
        }
        out.sort(Comparator.comparingInt(s -> s.get("sort_order").getAsInt()));
        return out;
    }

    /**
     * Copies of the categories screen's sections in seed order; for a signed-in user each merchant
     * carries is_favourite.
     */
    public synchronized JsonArray categories(boolean signedIn) {
        JsonArray out = categories.deepCopy();
        if (signedIn) {
            for (JsonElement e : out) {
                JsonObject section = e.getAsJsonObject();
                if (!section.has("merchants")) continue;
                for (JsonElement m : section.getAsJsonArray("merchants")) {
                    JsonObject o = m.getAsJsonObject();
                    o.addProperty("is_favourite", favouriteOutlets.contains(o.get("outlet_id").getAsString()));
                }
            }
        }
        return out;
    }

    /** A copy of the filter sections, their items still naming the outlets they match. */
    public synchronized JsonArray outletFilters() { return outletFilters.deepCopy(); }

    /** Marks or unmarks an outlet as the signed-in user's favourite. */
    public synchronized void setFavourite(String outletId, boolean favourite) {
        if (favourite) favouriteOutlets.add(outletId); else favouriteOutlets.remove(outletId);
    }

    public synchronized boolean isFavourite(String outletId) { return favouriteOutlets.contains(outletId); }

    /** Leaves the home section {@code identifier} without items (e.g. no offers near the user). */
    public synchronized void emptySection(String identifier) {
        for (JsonElement e : homeSections) {
            JsonObject section = e.getAsJsonObject();
            if (identifier.equals(section.get("section_identifier").getAsString())) section.add("section_items", new JsonArray());
        }
    }

    /** A copy of the news item or story ({@code kind} "news" or "stories") with this id; null if none. */
    public synchronized JsonObject newsItem(String kind, String id) {
        for (JsonElement e : newsStories.get(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** A copy of all the news items or stories ({@code kind} "news" or "stories"), in the seed's order. */
    public synchronized JsonArray newsItems(String kind) {
        return newsStories.get(kind).deepCopy();
    }

    /** A copy of the web page with this name ({"title", "text"}); null if none. */
    public synchronized JsonObject page(String name) {
        return pages.has(name) ? pages.getAsJsonObject(name).deepCopy() : null;
    }

    /** Keeps a redemption of the member's (the newest first), as offer/redeem does. */
    public synchronized void addRedemption(AuthState.Member m, JsonObject redemption) {
        List<JsonObject> list = redemptions.computeIfAbsent(m, k -> new ArrayList<>());
        list.add(redemption);
        list.sort(Comparator.comparing((JsonObject o) -> o.get("redemption_datetime").getAsString()).reversed());
    }

    /** Copies of the member's redemptions, newest first. */
    public synchronized List<JsonObject> redemptions(AuthState.Member m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : redemptions.getOrDefault(m, List.of())) out.add(o.deepCopy());
        return out;
    }

    /** A copy of the seed's "profile" key (the happiness meter's, the linked devices' texts). */
    public synchronized JsonObject profileTexts(String key) { return profile.getAsJsonObject(key).deepCopy(); }

    /** Copies of the member's linked devices; the calling device ({@code deviceUid}) is linked first if it is not yet. */
    public synchronized List<JsonObject> linkedDevices(AuthState.Member m, String deviceUid) {
        List<JsonObject> list = linkedDevices.computeIfAbsent(m, k -> new ArrayList<>());
        if (list.stream().noneMatch(d -> deviceUid.equals(d.get("device_uid").getAsString()))) {
            JsonObject device = new JsonObject();
            device.addProperty("id", ++lastDeviceId);
            device.addProperty("device_uid", deviceUid);
            device.addProperty("platform", "Android");
            device.addProperty("is_active", true);
            list.add(0, device);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : list) out.add(d.deepCopy());
        return out;
    }

    /** Unlinks the member's device with this id; false if the member has none such. */
    public synchronized boolean removeLinkedDevice(AuthState.Member m, String id) {
        return linkedDevices.getOrDefault(m, new ArrayList<>()).removeIf(d -> d.get("id").getAsString().equals(id));
    }

    synchronized void addHappinessRating(JsonObject rating) { happinessRatings.add(rating); }

    /** The happiness-meter ratings accepted so far. */
    public synchronized List<JsonObject> happinessRatings() { return new ArrayList<>(happinessRatings); }

    synchronized void fetched(String path) { fetched.add(path); }

    synchronized void addContactSubmission(JsonObject form) { contactSubmissions.add(form); }

    /** The contact-us forms accepted so far. */
    public synchronized List<JsonObject> contactSubmissions() { return new ArrayList<>(contactSubmissions); }

    /** The file paths (pages/..., media/...) fetched so far. */
    public synchronized List<String> fetched() { return new ArrayList<>(fetched); }

    /** A copy of the merchant with this id (outlets, offers, texts in both languages); null if none. */
    public synchronized JsonObject merchant(String id) {
        for (JsonElement m : merchants.getAsJsonArray("list")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** Copies of the merchant and the outlet with this id; null if no merchant has it. */
    public synchronized JsonObject[] outlet(String outletId) {
        for (JsonElement m : merchants.getAsJsonArray("list")) {
            for (JsonElement o : m.getAsJsonObject().getAsJsonArray("outlets")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(outletId)) {
                    return new JsonObject[] {m.getAsJsonObject().deepCopy(), o.getAsJsonObject().deepCopy()};
                }
            }
        }
        return null;
    }

    /** A copy of one of the seed's merchant settings ("redemption_screen_section", "redemption_texts", "sso"). */
    public synchronized JsonObject merchantSettings(String key) { return merchants.getAsJsonObject(key).deepCopy(); }

    /** The merchant's ratings, oldest first. */
    public synchronized List<JsonObject> ratings(String merchantId) {
        return new ArrayList<>(ratings.getOrDefault(merchantId, new ArrayList<>()));
    }

    synchronized void addRating(String merchantId, JsonObject rating) { ratings.get(merchantId).add(rating); }

    /**
     * Keeps a redemption the member makes now (offer/redeem), giving it the next id, its reference
     * number (reference_code) and redemption_datetime, so the redemption history lists it first.
     */
    synchronized void addRedemptionNow(AuthState.Member m, JsonObject redemption) {
        int id = 0;
        for (List<JsonObject> list : redemptions.values()) for (JsonObject r : list) id = Math.max(id, r.get("id").getAsInt());
        redemption.addProperty("id", id + 1);
        redemption.addProperty("reference_code", String.format("ESD%06d", id + 1));
        redemption.addProperty("redemption_datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        addRedemption(m, redemption);
    }

    /** The member's redemption kept under this transaction id (not a copy), or null. */
    synchronized JsonObject redemption(AuthState.Member m, String transactionId) {
        for (JsonObject r : redemptions.getOrDefault(m, List.of())) {
            if (!transactionId.isEmpty() && r.has("transaction_id") && transactionId.equals(r.get("transaction_id").getAsString())) return r;
        }
        return null;
    }

    synchronized boolean hasRedeemed(AuthState.Member m, String offerId) {
        for (JsonObject r : redemptions.getOrDefault(m, List.of())) if (r.has("offer_id") && r.get("offer_id").getAsString().equals(offerId)) return true;
        return false;
    }

    synchronized void addFeedback(JsonObject form) { feedback.add(form); }

    /** The merchant feedback forms accepted so far. */
    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    synchronized String issueSsoToken(String member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        ssoTokens.put(token, member);
        return token;
    }

    /** The member a sign-on token was issued to, or null. */
    public synchronized String ssoMember(String token) { return ssoTokens.get(token); }

    /** Every call to {@code path} answers this status with an error envelope. */
    public synchronized void fail(String path, int httpStatus, String message) {
        failures.put(path, new Object[] {httpStatus, message});
    }

    synchronized Object[] failureFor(String path) {
        return failures.get(path);
    }
}
