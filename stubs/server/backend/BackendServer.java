// Stand-in for the app's backend server (the JSON API behind Retrofit's base URL and the auth-key
// call at configJ + "generatekey"). Listens on 127.0.0.1, answers from BackendState and the request
// in the app's envelope (api/BaseResponse: http_response, success, code, message, cmd, data).
// App settings: baseUrl = http://127.0.0.1:<port>/api/ , configJ = http://127.0.0.1:<port>/auth/
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    public static final String DEFAULT_SEED = "stubs/server/backend/seed.json";

    /** A request as the handlers see it. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final HttpExchange exchange;

        Call(String path, JsonObject body, HttpExchange exchange) {
            this.path = path;
            this.body = body;
            this.exchange = exchange;
        }

        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

        public String param(String name, String fallback) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? fallback : e.getAsString();
        }
    }

    /** An answer: HTTP status and the JSON body. */
    public static class Reply {
        final int status;
        final JsonElement json;

        Reply(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    public interface Handler {
        Reply handle(Call call) throws IOException;
    }

    public final BackendState state;
    private final int requestedPort;
    private final Gson gson = new Gson();
    /** Handlers by path under the server root, e.g. "api/configs"; later issues add one line each. */
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private HttpServer server;
    private int boundPort;

    public BackendServer(int port, BackendState state) {
        this.requestedPort = port;
        this.state = state;
        handlers.put("auth/generatekey", this::generateKey);
        handlers.put("api/configs", this::configs);
        handlers.put("api/home", this::home);
        handlers.put("api/section/items", this::sectionItems);
        handlers.put("api/favourite/add", call -> favourite(call, true));
        handlers.put("api/favourite/remove", call -> favourite(call, false));
        AuthHandlers auth = new AuthHandlers(state);
        handlers.put("api/news", call -> newsDetails(call, "news", "news_id"));
        handlers.put("api/story", call -> newsDetails(call, "stories", "story_id"));
        handlers.put("api/news/all", call -> newsList(call, "news", "total_news"));
        handlers.put("api/story/all", call -> newsList(call, "stories", "total_stories"));
        handlers.put("api/user/profile", auth::profile);
        handlers.put("api/auth/login", auth::login);
        handlers.put("api/auth/otp/send", auth::sendOtp);
        handlers.put("api/auth/otp/verify", auth::verifyOtp);
        handlers.put("api/auth/password/reset", auth::resetPassword);
        handlers.put("api/auth/password/forgot-email", auth::forgotPasswordEmail);
        handlers.put("api/auth/uaepass/login", auth::uaePassLogin);
        handlers.put("uaepass/authorize", auth::uaePassAuthorize);
        handlers.put("uaepass/profile", auth::uaePassProfile);
        handlers.put("api/auth/emirates-id/verify", auth::verifyEmiratesId);
        handlers.put("api/auth/email/send-verification", auth::sendVerifyEmail);
        handlers.put("api/auth/email/verify", auth::verifyEmail);
        handlers.put("api/auth/register", auth::register);
        handlers.put("api/contact/us/submit", new ContactHandlers(state)::submit);
        handlers.put("api/update/user", new UserHandlers(state)::updateUser);
        OutletHandlers outlets = new OutletHandlers(this);
        handlers.put("api/outlets", outlets::outlets);
        handlers.put("api/filters", outlets::filters);
        handlers.put("api/search", outlets::search);
        handlers.put("api/categories", this::categories);
        AccountHandlers account = new AccountHandlers(state);
        handlers.put("api/logout", account::logout);
        handlers.put("api/verify/user/identity", account::verifyIdentity);
        handlers.put("api/change/password", account::changePassword);
        MerchantHandlers merchants = new MerchantHandlers(this);
        handlers.put("api/merchants/{id}", merchants::details);
        handlers.put("api/merchant/ratings", merchants::ratings);
        handlers.put("api/merchant/ratings/add", merchants::addRating);
        handlers.put("api/merchant/feedback/submit", merchants::feedback);
        handlers.put("api/offer/redeem", merchants::redeem);
        handlers.put("api/samsung/sso", merchants::sso);
        handlers.put("api/upload/profile/image", account::uploadProfileImage);
        handlers.put("api/delete/user/withdraw", account::withdrawDelete);
        handlers.put("api/delete/user/account", account::deleteAccount);
        ProfileHandlers profile = new ProfileHandlers(this);
        handlers.put("api/happiness/meter", profile::happinessMeter);
        handlers.put("api/happiness/meter/add", profile::happinessMeterAdd);
        handlers.put("api/linked/devices", profile::linkedDevices);
        handlers.put("api/remove/linked/device", profile::removeLinkedDevice);
        handlers.put("api/redemption/history", profile::redemptionHistory);
    }

    public BackendServer(int port) throws IOException {
        this(port, BackendState.load(Paths.get(System.getProperty("backend.seed", DEFAULT_SEED))));
    }

    /**
     * Starts listening; after a stop() it comes back on the same port. A port still held (a stopped
     * server lets go of it a moment later, or another run's server on the same fixed port) is
     * retried for up to 30 s.
     */
    public synchronized BackendServer start() throws IOException {
        int port = boundPort != 0 ? boundPort : requestedPort;
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (java.net.BindException e) {
                if (port == 0 || System.currentTimeMillis() > deadline) throw e;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        server.createContext("/", this::dispatch);
        server.start();
        boundPort = server.getAddress().getPort();
        return this;
    }

    /** Stops listening: calls then fail to connect, as with a server that is down. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() { return boundPort; }

    /** Retrofit base URL (the app's baseUrl setting). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    /** Base of the auth-key call (the app's configJ setting). */
    public String authBaseUrl() { return "http://127.0.0.1:" + port() + "/auth/"; }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        if (path.equals("captcha") && "GET".equals(exchange.getRequestMethod())) {
            byte[] page = new AuthHandlers(state).captchaPage().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        if (path.startsWith("mob/")) {
            state.old.dispatch(exchange, path);
            return;
        }
        if ((path.startsWith("pages/") || path.startsWith("media/")) && "GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange, path);
            return;
        }
        Reply reply;
        try {
            Object[] failure = state.failureFor(path);
            Handler handler = handlers.get(path.replaceAll("^api/merchants/[^/]+$", "api/merchants/{id}"));
            String identifier = state.getAppIdentifier();
            if (failure != null) {
                reply = error(path, (Integer) failure[0], (String) failure[1]);
            } else if (handler == null) {
                reply = error(path, 404, "Not found: " + path);
            } else if (!"POST".equals(exchange.getRequestMethod()) && !path.equals("uaepass/profile")) {
                reply = error(path, 405, "Method not allowed");
            } else if (identifier != null && !identifier.isEmpty() && !path.startsWith("uaepass/")
                    && !identifier.equals(exchange.getRequestHeaders().getFirst("app_identifier"))) {
                reply = error(path, 400, "Unknown app identifier");
            } else {
                JsonObject body = readBody(exchange);
                reply = body == null ? error(path, 400, "Invalid request body")
                        : handler.handle(new Call(path, body, exchange));
            }
        } catch (RuntimeException e) {
            reply = error(path, 500, "Server error: " + e);
        }
        byte[] bytes = gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) return MultipartForm.parse(bytes, contentType);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The envelope with data; cmd is the endpoint's name. */
    public static Reply ok(String path, String message, JsonElement data) {
        JsonObject env = envelope(path, 200, true, message);
        env.add("data", data);
        return new Reply(200, env);
    }

    /** The envelope of a failed call (no data), as the app's parseError reads it. */
    public static Reply error(String path, int status, String message) {
        return new Reply(status, envelope(path, status, false, message));
    }

    private static JsonObject envelope(String path, int status, boolean success, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("http_response", status);
        env.addProperty("success", success);
        env.addProperty("code", status);
        env.addProperty("message", message);
        env.addProperty("cmd", path.substring(path.indexOf('/') + 1));
        return env;
    }

    /** Texts in the seed are {"en": ..., "ar": ...}; keeps the request's language, "{base}" is this server. */
    JsonElement localize(JsonElement e, String language) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 2 && o.has("en") && o.has("ar") && o.get("en").isJsonPrimitive()) {
                return localize(o.get("ar".equals(language) ? "ar" : "en"), language);
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) out.add(en.getKey(), localize(en.getValue(), language));
            return out;
        }
        if (e.isJsonArray()) {
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(localize(item, language));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{base}")) {
            return new com.google.gson.JsonPrimitive(e.getAsString().replace("{base}", "http://127.0.0.1:" + port() + "/"));
        }
        return e;
    }

    // generatekey: body {"generatekey": <Base64 of the AES-encrypted deviceId/osType>}. Answers the
    // bare AuthAppApiKeyData; the app keeps responseCode as its key and wants apiKey "1" and
    // responseDesc "SUCCESS". The same device blob gets the same key again.
    private Reply generateKey(Call call) {
        String blob = call.param("generatekey", "");
        if (blob.isEmpty()) return error(call.path, 400, "generatekey is missing");
        JsonObject data = new JsonObject();
        data.addProperty("responseCode", state.issueApiKey(blob));
        data.addProperty("responseDesc", "SUCCESS");
        data.addProperty("apiKey", "1");
        return new Reply(200, data);
    }

    // configs: ApiResponse<ConfigsData> in the request's "language" ("en" or "ar", default "en").
    private Reply configs(Call call) {
        String language = call.param("language", "en");
        return ok(call.path, "ar".equals(language) ? "تم بنجاح" : "Success", localize(state.configsData(), language));
    }

    /** Signed in: the app sends "Authorization: Bearer <session token>" once it holds a token. */
    private static boolean signedIn(Call call) {
        String auth = call.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") && auth.length() > "Bearer ".length();
    }

    // home: ApiResponse<HomeData>, the sections for a guest or a signed-in user (by the bearer
    // header) in sort_order, in the request's language; a signed-in user's favourites are marked.
    private Reply home(Call call) {
        String language = call.param("language", "en");
        com.google.gson.JsonArray sections = new com.google.gson.JsonArray();
        for (JsonObject section : state.homeSections(signedIn(call))) sections.add(section);
        JsonObject data = new JsonObject();
        data.add("sections", localize(sections, language));
        return ok(call.path, "ar".equals(language) ? "تم بنجاح" : "Success", data);
    }

    // section/items: ApiResponse<HomeData> with the one section named by "section_identifier".
    private Reply sectionItems(Call call) {
        String language = call.param("language", "en");
        String identifier = call.param("section_identifier", "");
        if (identifier.isEmpty()) return error(call.path, 400, "section_identifier is missing");
        JsonObject section = null;
        for (JsonObject s : state.homeSections(signedIn(call))) {
            if (identifier.equals(s.get("section_identifier").getAsString())) section = s;
        }
        if (section == null) return error(call.path, 404, "No section " + identifier);
        com.google.gson.JsonArray sections = new com.google.gson.JsonArray();
        sections.add(section);
        JsonObject data = new JsonObject();
        data.add("sections", localize(sections, language));
        return ok(call.path, "ar".equals(language) ? "تم بنجاح" : "Success", data);
    }

    // categories: ApiListResponse<CategoryListData>, the seed's categories screen (banners, then each
    // category with its merchants) in the request's language; a signed-in user's favourites are marked.
    private Reply categories(Call call) {
        String language = call.param("language", "en");
        return ok(call.path, "ar".equals(language) ? "تم بنجاح" : "Success", localize(state.categories(signedIn(call)), language));
    }

    // favourite/add, favourite/remove: marks or unmarks "outlet_id" for the signed-in user; the
    // data tells the outlet and its state now (home and section/items then answer it).
    private Reply favourite(Call call, boolean add) {
        if (!signedIn(call)) return error(call.path, 401, "Sign in required");
        String outletId = call.param("outlet_id", "");
        if (outletId.isEmpty()) return error(call.path, 400, "outlet_id is missing");
        state.setFavourite(outletId, add);
        JsonObject data = new JsonObject();
        data.addProperty("outlet_id", outletId);
        data.addProperty("is_favourite", add);
        return ok(call.path, add ? "Added to favourites" : "Removed from favourites", data);
    }

    // news, story: ApiResponse<NewsStoriesData>, the item named by "news_id" / "story_id" in the
    // request's language.
    private Reply newsDetails(Call call, String kind, String idKey) {
        String language = call.param("language", "en");
        String id = call.param(idKey, "");
        if (id.isEmpty()) return error(call.path, 400, idKey + " is missing");
        JsonObject item = state.newsItem(kind, id);
        if (item == null) return error(call.path, 404, "No " + kind + " item " + id);
        return ok(call.path, "ar".equals(language) ? "تم بنجاح" : "Success", localize(item, language));
    }

    // news/all, story/all: ApiResponse<AllNewsStoriesData>, the seed's news or stories from "offset"
    // (default 0), at most "limit" of them (default all), in "news", with their count in
    // total_news / total_stories, in the request's language.
    private Reply newsList(Call call, String kind, String totalKey) {
        String language = call.param("language", "en");
        com.google.gson.JsonArray all = state.newsItems(kind);
        int offset = (int) Double.parseDouble(call.param("offset", "0"));
        int limit = (int) Double.parseDouble(call.param("limit", String.valueOf(all.size())));
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) page.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty(totalKey, all.size());
        data.add("news", localize(page, language));
        return ok(call.path, "ar".equals(language) ? "تم بنجاح" : "Success", data);
    }

    /**
     * GET pages/<name> (?language=ar): the seed's page as HTML; GET media/<name>.wav: a short tone
     * made here (16-bit mono PCM, one second, pitch from the name), the media the news videos name.
     */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        state.fetched(path);
        String name = path.substring(path.indexOf('/') + 1);
        byte[] bytes = null;
        String type = null;
        if (path.startsWith("pages/")) {
            JsonObject page = state.page(name);
            if (page != null) {
                String query = exchange.getRequestURI().getQuery();
                String language = query != null && query.contains("language=ar") ? "ar" : "en";
                JsonObject text = localize(page, language).getAsJsonObject();
                bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text.get("title").getAsString()
                        + "</title></head><body><h1>" + text.get("title").getAsString() + "</h1><p>"
                        + text.get("text").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        } else if (name.endsWith(".wav")) {
            bytes = tone(220 + Math.floorMod(name.hashCode(), 440));
            type = "audio/wav";
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A WAV file: one second of a sine tone at {@code hz}, 8 kHz 16-bit mono. */
    private static byte[] tone(int hz) {
        int rate = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + rate * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer backend = new BackendServer(port).start();
        System.out.println("Backend stand-in on " + backend.baseUrl() + " (configJ " + backend.authBaseUrl() + ")");
    }
}
