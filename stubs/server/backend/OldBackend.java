// Stand-in for the older version's backend (the old app's ApiRequest, paths under "mob/" on the same
// server): its data, seeded from seed.json's "old" and kept while it runs, and its answers, from that
// data and the request. A call's fields are its query and its JSON body. Answers are the old envelope
// {"status": {"code": "200", "message": ...}, "data": ...} (errors in status.code), except mob/token
// and mob/config, which answer the bare {"token": ...} and {"payload": ...}. Every other call needs the
// X-Session-Key that the app derives from an issued token (SHA-256 of key_base, token, key_number,
// key_suffix) or config payload (SHA-256 of secret, payload, validity, salt); the calls of a signed-in
// user need the bearer access token (a JWT with "id", "sub" and "role") that mob/login gave. The deal
// calls are OldDeals', the account calls OldAccounts'.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OldBackend {

    private final JsonObject session;
    private final JsonArray members;
    private final JsonObject content;
    private final JsonObject contact;
    private final JsonArray news;
    private String latestVersion;
    /** Session keys of the tokens issued so far. */
    private final Set<String> sessionKeys = new HashSet<>();
    /** Signed-in members by access token. */
    private final Map<String, JsonObject> signedIn = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<String> resetMails = new ArrayList<>();
    /** The deal calls. */
    public final OldDeals deals;
    /** The account calls (registration, dashboard, redeeming, inquiries, success stories). */
    public final OldAccounts accounts;

    public OldBackend(JsonObject seed) {
        session = seed.getAsJsonObject("session");
        members = seed.getAsJsonArray("members");
        content = seed.getAsJsonObject("content");
        contact = seed.getAsJsonObject("contact");
        news = seed.getAsJsonArray("news");
        latestVersion = seed.get("latest_version").getAsString();
        deals = new OldDeals(seed);
        accounts = new OldAccounts(seed);
    }

    /** Offers a newer version to the version check. */
    public synchronized void setLatestVersion(String version) { latestVersion = version; }

    /** The devices registered so far (their platform, active and deviceId), in order. */
    public synchronized List<JsonObject> devices() { return new ArrayList<>(devices); }

    /** The e-mails a password reset was sent to, in order. */
    public synchronized List<String> resetMails() { return new ArrayList<>(resetMails); }

    /** The password the member of this e-mail has now. */
    public synchronized String password(String email) { return member(email).get("password").getAsString(); }

    synchronized void dispatch(HttpExchange exchange, String path) throws IOException {
        JsonObject call = fields(exchange);
        JsonElement reply;
        int status = 200;
        String sessionKey = exchange.getRequestHeaders().getFirst("X-Session-Key");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = auth != null && auth.startsWith("Bearer ") ? signedIn.get(auth.substring(7)) : null;
        if (path.equals("mob/token")) {
            if (!session.get("token_param").getAsString().equals(param(call, "param"))) {
                status = 400;
                reply = JsonParser.parseString("{\"message\": \"Unknown client\"}");
            } else {
                String token = UUID.randomUUID().toString();
                sessionKeys.add(sha256(session.get("key_base").getAsString() + token + session.get("key_number").getAsInt() + session.get("key_suffix").getAsString()));
                JsonObject body = new JsonObject();
                body.addProperty("token", token);
                reply = body;
            }
        } else if (path.equals("mob/config")) {
            if (!session.get("request_id").getAsString().equals(param(call, "requestId"))) {
                status = 400;
                reply = JsonParser.parseString("{\"message\": \"Unknown request\"}");
            } else {
                String payload = UUID.randomUUID().toString();
                sessionKeys.add(sha256(session.get("secret").getAsString() + payload + session.get("validity").getAsInt() + session.get("salt").getAsString()));
                JsonObject body = new JsonObject();
                body.addProperty("payload", payload);
                reply = body;
            }
        } else if (sessionKey == null || !sessionKeys.contains(sessionKey)) {
            reply = envelope("401", "Session expired", null);
        } else {
            reply = answer(path, call, user, "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/");
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject call, JsonObject user, String base) {
        String language = "ar".equals(param(call, "lang")) ? "ar" : "en";
        switch (path) {
            case "mob/version": {
                JsonObject data = new JsonObject();
                data.addProperty("updateAvailable", newer(latestVersion, param(call, "version")));
                return envelope("200", "Success", data);
            }
            case "mob/login": {
                JsonObject m = member(param(call, "email"));
                if (m == null || !m.get("password").getAsString().equals(param(call, "password"))) {
                    return envelope("401", "Invalid e-mail or password", null);
                }
                String token = jwt(m);
                signedIn.put(token, m);
                JsonObject data = new JsonObject();
                data.addProperty("accessToken", token);
                data.addProperty("refreshToken", UUID.randomUUID().toString());
                return envelope("200", "Success", data);
            }
            case "mob/device/register":
                if (user == null) return envelope("401", "Please sign in", null);
                devices.add(call);
                return envelope("200", "Device registered", new JsonObject());
            case "mob/user/profile":
                if (user == null) return envelope("401", "Please sign in", null);
                return envelope("200", "Success", user.getAsJsonObject("profile").deepCopy());
            case "mob/content": {
                JsonObject page = content.getAsJsonObject(param(call, "type"));
                if (page == null) return envelope("404", "No such page", null);
                JsonObject data = new JsonObject();
                data.add("content", page.get(language));
                return envelope("200", "Success", data);
            }
            case "mob/contact":
                return envelope("200", "Success", contact.deepCopy());
            case "mob/password/forgot": {
                JsonObject m = member(param(call, "email"));
                if (m == null) return envelope("404", "No account with this e-mail", null);
                resetMails.add(param(call, "email"));
                return envelope("200", "A link to reset your password has been sent to your e-mail", null);
            }
            case "mob/password/change":
                if (user == null) return envelope("401", "Please sign in", null);
                if (!user.get("password").getAsString().equals(param(call, "oldPassword"))) {
                    return envelope("400", "The current password is wrong", null);
                }
                user.addProperty("password", param(call, "newPassword"));
                return envelope("200", "Your password has been changed", null);
            case "mob/news": {
                String text = param(call, "text").toLowerCase();
                JsonArray data = new JsonArray();
                for (JsonElement e : news) {
                    JsonObject item = new JsonObject();
                    for (String key : e.getAsJsonObject().keySet()) {
                        JsonElement v = e.getAsJsonObject().get(key);
                        item.add(key, v.isJsonObject() ? v.getAsJsonObject().get(language) : v);
                    }
                    if ((item.get("title").getAsString() + " " + item.get("description").getAsString()).toLowerCase().contains(text)) data.add(item);
                }
                return envelope("200", "Success", data);
            }
            default:
                JsonObject answer = accounts.answer(path, call, user, language, base);
                if (answer == null) answer = deals.answer(path, call, user, language, base);
                return answer != null ? answer : envelope("404", "Not found: " + path, null);
        }
    }

    private JsonObject member(String email) {
        for (JsonElement m : members) {
            if (m.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return m.getAsJsonObject();
        }
        return null;
    }

    static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject env = new JsonObject();
        env.add("status", status);
        if (data != null) env.add("data", data);
        return env;
    }

    /** The query's fields, then the JSON body's. */
    private static JsonObject fields(HttpExchange exchange) throws IOException {
        JsonObject call = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                call.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isBlank()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) call.add(e.getKey(), e.getValue());
        }
        return call;
    }

    static String param(JsonObject call, String name) {
        JsonElement e = call.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Whether version a is after version b (dotted numbers). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private String jwt(JsonObject member) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject claims = new JsonObject();
        claims.add("id", member.getAsJsonObject("profile").get("userId"));
        claims.add("sub", member.get("email"));
        claims.add("role", member.get("role"));
        claims.addProperty("jti", UUID.randomUUID().toString());
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(session.get("jwt_secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
