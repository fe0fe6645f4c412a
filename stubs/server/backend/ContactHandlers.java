// Stand-in for the app's backend server: the contact-us call (contact/us/submit, the app's
// CommonApiInterface.submitContactForm, a multipart form), answered in the app's envelope; each
// accepted submission is kept in BackendState.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class ContactHandlers {

    private final BackendState state;

    public ContactHandlers(BackendState state) {
        this.state = state;
    }

    // contact/us/submit: "type" (one of the configs' inquiry_types), "subject" and "comment"; a guest
    // (no bearer header) also "name", "email" and "mobile_no"; "captcha_token" when the configs ask
    // for captcha verification. Answers ContactData ({"text"}) or a 422 naming the first field missing.
    public BackendServer.Reply submit(BackendServer.Call call) {
        String auth = call.header("Authorization");
        boolean signedIn = auth != null && auth.startsWith("Bearer ") && auth.length() > "Bearer ".length();
        JsonElement captcha = state.configsData().getAsJsonObject("configs").get("is_captcha_verification");
        if (captcha != null && captcha.getAsBoolean() && !state.auth.useCaptchaToken(call.param("captcha_token", null))) {
            return error(call.path, 400, "Captcha verification failed");
        }
        String type = call.param("type", "");
        boolean known = false;
        for (JsonElement t : state.configsData().getAsJsonArray("inquiry_types")) {
            known |= type.equals(t.getAsJsonObject().get("type").getAsString());
        }
        if (!known) return error(call.path, 422, "Please choose a topic");
        String[] required = signedIn ? new String[] {"subject", "comment"}
                : new String[] {"name", "email", "mobile_no", "subject", "comment"};
        for (String field : required) {
            if (call.param(field, "").isBlank()) return error(call.path, 422, "The " + field + " field is required");
        }
        JsonObject submission = call.body.deepCopy();
        submission.addProperty("signed_in", signedIn);
        state.addContactSubmission(submission);
        JsonObject data = new JsonObject();
        data.addProperty("text", "ar".equals(call.param("language", "en"))
                ? "شكرا لتواصلك معنا، سنرد عليك قريبا" : "Thank you for contacting us. We will get back to you soon.");
        return ok(call.path, "Success", data);
    }
}
