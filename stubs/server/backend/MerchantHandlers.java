// Stand-in for the app's backend server: merchant details (merchants/{id}), their ratings
// (merchant/ratings, merchant/ratings/add), feedback (merchant/feedback/submit, a multipart form),
// offer redemption (offer/redeem) and the partner shop's sign-on (samsung/sso), made from the seed's
// "merchants" and the redemptions, ratings and feedback BackendState keeps.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class MerchantHandlers {

    private final BackendServer server;

    public MerchantHandlers(BackendServer server) {
        this.server = server;
    }

    /** The member whose session token the bearer header carries, or null. */
    private AuthState.Member member(BackendServer.Call call) {
        String header = call.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? server.state.auth.session(header.substring(7)) : null;
    }

    // merchants/{id}: MerchantDetailsData: the merchant, its ratings' count and average, the
    // redemption screens' texts and its outlets with their offers; a signed-in user's favourites are
    // marked. With "latitude" and "longitude" each outlet carries its distance in km and the nearest
    // comes first.
    public BackendServer.Reply details(BackendServer.Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject merchant = server.state.merchant(id);
        if (merchant == null) return error(call.path, 404, "No merchant " + id);
        boolean signedIn = member(call) != null;
        List<JsonObject> ratings = server.state.ratings(id);
        merchant.addProperty("total_ratings", ratings.size());
        merchant.addProperty("ratings_avg", average(ratings));
        merchant.remove("ratings");
        merchant.add("redemption_screen_section", server.state.merchantSettings("redemption_screen_section"));
        List<JsonObject> outlets = new ArrayList<>();
        for (JsonElement e : merchant.getAsJsonArray("outlets")) {
            JsonObject outlet = e.getAsJsonObject();
            if (signedIn) outlet.addProperty("is_favourite", server.state.isFavourite(outlet.get("id").getAsString()));
            for (JsonElement offer : outlet.getAsJsonArray("offers")) {
                offer.getAsJsonObject().addProperty("outlet_id", outlet.get("id").getAsInt());
            }
            String lat = call.param("latitude", null);
            String lng = call.param("longitude", null);
            if (lat != null && lng != null) {
                outlet.addProperty("distance", Math.round(km(Double.parseDouble(lat), Double.parseDouble(lng),
                        outlet.get("lat").getAsDouble(), outlet.get("lng").getAsDouble())));
            }
            outlets.add(outlet);
        }
        if (call.param("latitude", null) != null) outlets.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        JsonArray sorted = new JsonArray();
        outlets.forEach(sorted::add);
        merchant.add("outlets", sorted);
        return ok(call.path, "Success", server.localize(merchant, call.param("language", "en")));
    }

    // merchant/ratings: MerchantReviewsData for "merchant_id": the ratings, newest first, their count
    // and average.
    public BackendServer.Reply ratings(BackendServer.Call call) {
        String id = call.param("merchant_id", "");
        if (server.state.merchant(id) == null) return error(call.path, 404, "No merchant " + id);
        List<JsonObject> ratings = server.state.ratings(id);
        JsonArray list = new JsonArray();
        for (int i = ratings.size() - 1; i >= 0; i--) list.add(ratings.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("title", "ar".equals(call.param("language", "en")) ? "التقييمات" : "Ratings");
        data.addProperty("total_ratings", ratings.size());
        data.addProperty("ratings_avg", average(ratings));
        data.add("merchant_ratings", list);
        return ok(call.path, "Success", data);
    }

    // merchant/ratings/add: a signed-in member rates ("rating" 1 to 5, "comment") the merchant of one
    // of their redemptions ("transaction_id"), once. Answers MerchantRatingData.
    public BackendServer.Reply addRating(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        int rating;
        try {
            rating = Integer.parseInt(call.param("rating", ""));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) return error(call.path, 422, "Please choose a rating");
        JsonObject redemption = server.state.redemption(m, call.param("transaction_id", ""));
        if (redemption == null || !redemption.get("merchant_id").getAsString().equals(call.param("merchant_id", ""))) {
            return error(call.path, 422, "There is no redemption to rate");
        }
        if (redemption.has("rated")) return error(call.path, 422, "This redemption is rated already");
        redemption.addProperty("rated", rating);
        JsonObject added = new JsonObject();
        added.addProperty("rating", rating);
        added.addProperty("comment", call.param("comment", ""));
        added.addProperty("created_at", LocalDate.now().toString());
        added.addProperty("name", m.profile.get("first_name").getAsString());
        server.state.addRating(call.param("merchant_id", ""), added);
        JsonObject data = new JsonObject();
        data.addProperty("title", "Thank you");
        data.addProperty("description", "Your rating has been added");
        data.addProperty("rating_added", true);
        return ok(call.path, "Success", data);
    }

    // merchant/feedback/submit (multipart): a signed-in member's "comment" of "feedback_type"
    // (complain or suggestion) on "merchant_id", with an optional "attachment"; kept as sent.
    // Answers MerchantFeedback ({"text"}).
    public BackendServer.Reply feedback(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        if (server.state.merchant(call.param("merchant_id", "")) == null) return error(call.path, 404, "No such merchant");
        if (call.param("comment", "").isBlank()) return error(call.path, 422, "The comment field is required");
        String type = call.param("feedback_type", "");
        if (!type.equals("complain") && !type.equals("suggestion")) return error(call.path, 422, "Please choose complaint or suggestion");
        JsonObject kept = call.body.deepCopy();
        kept.addProperty("member", m.email);
        server.state.addFeedback(kept);
        JsonObject data = new JsonObject();
        data.addProperty("text", "ar".equals(call.param("language", "en")) ? "شكرا لملاحظاتك" : "Thank you for your feedback");
        return ok(call.path, "Success", data);
    }

    // offer/redeem: a signed-in member redeems "offer_id" at "outlet_id" with the outlet's PIN
    // ("outlet_pin"); a special offer's "redemption_amount" must be above 0 and at most its
    // special_discount. Each redemption is kept with its reference number ("transaction_id" names it
    // for the rating); a SWIPE offer swiped before is answered as already swiped. Answers
    // RedeemOfferSuccessData.
    public BackendServer.Reply redeem(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        String language = call.param("language", "en");
        JsonObject[] found = server.state.outlet(call.param("outlet_id", ""));
        if (found == null) return error(call.path, 404, "No such outlet");
        JsonObject merchant = found[0];
        JsonObject outlet = found[1];
        JsonObject offer = null;
        for (JsonElement e : outlet.getAsJsonArray("offers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.param("offer_id", ""))) offer = e.getAsJsonObject();
        }
        if (offer == null) return error(call.path, 404, "No such offer at this outlet");
        if (!outlet.get("redemption_pin").getAsString().equals(call.param("outlet_pin", ""))) {
            return error(call.path, 400, "ar".equals(language) ? "الرمز غير صحيح" : "The PIN is not correct, please ask the outlet's staff");
        }
        if (offer.has("special_discount")) {
            double amount;
            try {
                amount = Double.parseDouble(call.param("redemption_amount", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0 || amount > offer.get("special_discount").getAsDouble()) {
                return error(call.path, 422, "The amount must be above 0 and at most " + offer.get("special_discount").getAsString());
            }
        }
        String type = call.param("offer_redemption_type", "");
        boolean alreadySwiped = type.equals("SWIPE") && server.state.hasRedeemed(m, offer.get("id").getAsString());
        JsonObject redemption = new JsonObject();
        redemption.addProperty("transaction_id", call.param("transaction_id", ""));
        redemption.addProperty("merchant_id", merchant.get("id").getAsString());
        redemption.add("merchant_name", merchant.get("name"));
        redemption.add("merchant_image", merchant.get("logo_url"));
        redemption.addProperty("outlet_id", outlet.get("id").getAsString());
        redemption.add("outlet_name", outlet.get("name"));
        redemption.add("address", outlet.get("address"));
        redemption.addProperty("offer_id", offer.get("id").getAsString());
        redemption.add("offer_name", offer.get("offer_name"));
        redemption.add("percentage_discount", offer.get("offer_percentage"));
        redemption.addProperty("is_special", offer.has("special_discount"));
        if (offer.has("special_discount")) redemption.add("special_discount", offer.get("special_discount"));
        redemption.addProperty("offer_redemption_type", type);
        redemption.addProperty("amount", call.param("redemption_amount", ""));
        server.state.addRedemptionNow(m, redemption);

        JsonObject reference = server.localize(server.state.merchantSettings("redemption_texts"), language).getAsJsonObject();
        reference.add("redemption_code", redemption.get("reference_code"));
        reference.add("redemption_id", redemption.get("id"));
        reference.addProperty("is_redemption_already_made", false);
        reference.addProperty("is_already_swipped", alreadySwiped);
        if (offer.has("swipe_promo_code")) reference.add("swipe_promo_code", offer.get("swipe_promo_code"));
        if (offer.has("swipe_url")) reference.add("swipe_url", server.localize(offer.get("swipe_url"), language));
        JsonObject data = new JsonObject();
        data.add("referenceNo", reference);
        return ok(call.path, "Success", data);
    }

    // samsung/sso: the partner shop's sign-on for a signed-in member: a one-time token for them on the
    // seed's shop page ("query_str" passed on), and whether it opens outside the app. Answers SSOData.
    public BackendServer.Reply sso(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        JsonObject settings = server.state.merchantSettings("sso");
        JsonObject data = new JsonObject();
        data.add("is_external_link", settings.get("is_external_link"));
        data.addProperty("samsung_sso_url", server.localize(settings.get("url"), "en").getAsString()
                + "?query=" + call.param("query_str", "") + "&token=" + server.state.issueSsoToken(m.email));
        return ok(call.path, "Success", data);
    }

    private static double average(List<JsonObject> ratings) {
        double sum = 0;
        for (JsonObject r : ratings) sum += r.get("rating").getAsInt();
        return ratings.isEmpty() ? 0 : Math.round(sum / ratings.size() * 10) / 10.0;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
