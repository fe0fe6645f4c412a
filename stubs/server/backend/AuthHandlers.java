// Stand-in for the app's backend server: the sign-in and password calls of the app's
// AuthApiInterface (paths under api/auth/), answered from AuthState in the app's envelope.
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class AuthHandlers {

    private final AuthState auth;
    private final BackendState state;

    public AuthHandlers(BackendState state) {
        this.state = state;
        this.auth = state.auth;
    }

    /** The captcha page (GET captcha, the app's RECAPTCHA_URL): hands a new token to the app's JS interface. */
    public String captchaPage() {
        return "<!DOCTYPE html><html><body><script>"
                + "window." + auth.captchaInterface + ".postMessage('" + auth.issueCaptchaToken() + "');"
                + "</script></body></html>";
    }

    /** When the configs ask for captcha verification, a request must carry a token the page issued. */
    private boolean captchaPassed(BackendServer.Call call) {
        com.google.gson.JsonElement on = state.configsData().get("configs").getAsJsonObject().get("is_captcha_verification");
        return on == null || !on.getAsBoolean() || auth.useCaptchaToken(call.param("captcha_token", null));
    }

    // auth/login: body "email" or "mobile_no", and "password". A member not yet moved to this app
    // gets status true with user_info NOT_MIGRATED and no token; otherwise LoginResponse with
    // token_data.token (a new session), user_profile and is_email_verified.
    BackendServer.Reply login(BackendServer.Call call) {
        if (call.param("emirates_id", null) != null) return activate(call);
        String email = call.param("email", null);
        String mobile = call.param("mobile_no", null);
        String password = call.param("password", "");
        if ((email == null && mobile == null) || password.isEmpty()) {
            return error(call.path, 400, "Enter your e-mail or mobile number and your password");
        }
        if (!captchaPassed(call)) return error(call.path, 400, "Captcha verification failed");
        AuthState.Member m = auth.find(email, mobile);
        if (m == null) return error(call.path, 404, "No account found with these details");
        JsonObject data = new JsonObject();
        if (!m.migrated) {
            data.addProperty("status", true);
            data.addProperty("user_info", "NOT_MIGRATED");
            return ok(call.path, "Please activate your membership", data);
        }
        if (m.password == null || !m.password.equals(password)) {
            return error(call.path, 400, "The password is incorrect");
        }
        return signedIn(call, m);
    }

    private BackendServer.Reply signedIn(BackendServer.Call call, AuthState.Member m) {
        JsonObject data = new JsonObject();
        JsonObject token = new JsonObject();
        token.addProperty("token", auth.openSession(m));
        data.add("token_data", token);
        data.add("user_profile", m.profile.deepCopy());
        data.addProperty("is_email_verified", m.profile.has("is_email_verified") && m.profile.get("is_email_verified").getAsBoolean());
        return ok(call.path, "Signed in", data);
    }

    // uaepass/authorize (the UAE PASS service's side, called by the app's launcher stand-in): body
    // "emirates_id" of the account that signs in; answers a one-time code for that member.
    BackendServer.Reply uaePassAuthorize(BackendServer.Call call) {
        AuthState.Member m = auth.findByEmiratesId(call.param("emirates_id", ""));
        if (m == null) return error(call.path, 404, "No UAE PASS account with this Emirates ID");
        JsonObject data = new JsonObject();
        data.addProperty("code", auth.issueUaePassCode(m));
        return ok(call.path, "Authorised", data);
    }

    // uaepass/profile (the UAE PASS service's side, GET with "code" in the query, as the SDK's profile
    // call asks it): a code is used once; answers the bare profile of its account.
    BackendServer.Reply uaePassProfile(BackendServer.Call call) {
        String query = call.exchange.getRequestURI().getQuery();
        AuthState.Member m = auth.useUaePassCode(query != null && query.startsWith("code=") ? query.substring(5) : null);
        if (m == null) return error(call.path, 400, "The UAE PASS sign-in has expired, please try again");
        JsonObject profile = new JsonObject();
        profile.addProperty("emirates_id", m.emiratesId);
        return new BackendServer.Reply(200, profile);
    }

    // auth/uaepass/login: body "code" (from the UAE PASS service) and "redirect_uri"; a code is
    // exchanged once, for the member it was issued to: LoginResponse as for auth/login.
    BackendServer.Reply uaePassLogin(BackendServer.Call call) {
        AuthState.Member m = auth.useUaePassCode(call.param("code", null));
        if (m == null) return error(call.path, 400, "The UAE PASS sign-in has expired, please try again");
        return signedIn(call, m);
    }

    // user/profile: UserData (user_profile) of the member whose session token the bearer header
    // carries; another token is a 401, which the app takes as an expired session.
    BackendServer.Reply profile(BackendServer.Call call) {
        String header = call.header("Authorization");
        AuthState.Member m = header != null && header.startsWith("Bearer ") ? auth.session(header.substring(7)) : null;
        if (m == null) return error(call.path, 401, "Session expired");
        JsonObject data = new JsonObject();
        data.add("user_profile", m.profile.deepCopy());
        return ok(call.path, "Success", data);
    }

    /** The member whose session token the bearer header carries, or null. */
    private AuthState.Member sessionMember(BackendServer.Call call) {
        String header = call.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? auth.session(header.substring(7)) : null;
    }

    /** otp_type of a signed-in member's own change: a new e-mail or mobile number, or the e-mail's check. */
    private static boolean isAccountOtp(String type) {
        return "UPDATE_EMAIL".equals(type) || "UPDATE_PHONE".equals(type) || "VERIFY_EMAIL".equals(type);
    }

    // auth/otp/send: body "mobile_no" (or "email") of a known member; a new OTP is kept for it. A
    // signed-in member's change (otp_type UPDATE_EMAIL / UPDATE_PHONE) gets the OTP at the new
    // address, which no other member may hold; with no address, at the member's own e-mail (its check).
    BackendServer.Reply sendOtp(BackendServer.Call call) {
        String email = call.param("email", null);
        String mobile = call.param("mobile_no", null);
        AuthState.Member member = sessionMember(call);
        if (isAccountOtp(call.param("otp_type", null)) || (email == null && mobile == null && member != null)) {
            if (member == null) return error(call.path, 401, "Session expired");
            if (!captchaPassed(call)) return error(call.path, 400, "Captcha verification failed");
            AuthState.Member holder = auth.find(email, mobile);
            if (holder != null && holder != member) return error(call.path, 400, "This e-mail or mobile number is already registered");
            auth.issueOtp(email != null ? email : mobile != null ? mobile : member.email);
            return ok(call.path, "OTP sent", new JsonObject());
        }
        if (email == null && mobile == null) return error(call.path, 400, "Enter your e-mail or mobile number");
        if (!captchaPassed(call)) return error(call.path, 400, "Captcha verification failed");
        if (auth.find(email, mobile) == null) return error(call.path, 404, "No account found with these details");
        auth.issueOtp(mobile != null ? mobile : email);
        return ok(call.path, "OTP sent", new JsonObject());
    }

    // auth/otp/verify: body "mobile_no" (or "email"), "otp" and "otp_type". A right OTP is used up;
    // for FORGET_PASSWORD it answers the access_token that lets password/reset set a new password.
    // A wrong one answers error_data: WRONG_ATTEMPT, and at the attempts limit LIMIT_REACHED (the
    // code is dropped and a new one must be sent). Other OTP types: a wrong code is a 400.
    BackendServer.Reply verifyOtp(BackendServer.Call call) {
        String email = call.param("email", null);
        String mobile = call.param("mobile_no", null);
        String to = mobile != null ? mobile : email;
        String type = call.param("otp_type", null);
        if (isAccountOtp(type)) {
            // A signed-in member's change: a right code makes the address the member's (an e-mail
            // verified); a wrong one answers error_data as for a reset.
            AuthState.Member member = sessionMember(call);
            if (member == null) return error(call.path, 401, "Session expired");
            JsonObject data = new JsonObject();
            if (!auth.checkOtp(to, call.param("otp", null))) {
                data.add("error_data", otpError(to));
                return ok(call.path, "OTP not verified", data);
            }
            if ("UPDATE_PHONE".equals(type)) auth.changeContact(member, null, mobile);
            else if ("UPDATE_EMAIL".equals(type) || member.email.equalsIgnoreCase(to)) auth.changeContact(member, to, null);
            return ok(call.path, "OTP verified", data);
        }
        if ("FORGET_PASSWORD".equals(type)) {
            String token = auth.verifyOtpForReset(to, call.param("otp", null));
            JsonObject data = new JsonObject();
            if (token != null) {
                data.addProperty("access_token", token);
                return ok(call.path, "OTP verified", data);
            }
            data.add("error_data", otpError(to));
            return ok(call.path, "OTP not verified", data);
        }
        if (!auth.useOtp(to, call.param("otp", null))) {
            return error(call.path, 400, "The OTP is incorrect");
        }
        return ok(call.path, "OTP verified", new JsonObject());
    }

    /** error_data of a refused code: WRONG_ATTEMPT with the attempts left, or LIMIT_REACHED. */
    private JsonObject otpError(String to) {
        JsonObject err = new JsonObject();
        int wrong = auth.wrongOtpCount(to);
        if (wrong > 0) {
            err.addProperty("type", "WRONG_ATTEMPT");
            err.addProperty("title", "The code is incorrect, " + (AuthState.OTP_ATTEMPTS - wrong) + " attempts left");
        } else {
            err.addProperty("type", "LIMIT_REACHED");
            err.addProperty("title", "Too many attempts");
            err.addProperty("description", "Ask for a new code and try again.");
            err.addProperty("button_title", "Try again");
        }
        return err;
    }

    // auth/login with "emirates_id" (otp_type REGISTRATION: the OTP screen of an activation). Without
    // "otp" a new OTP goes to the member's mobile number (send again). A right "otp" is used up and
    // answers access_token (a new session, which the e-mail step and auth/register take) and, for a
    // member not yet moved to this app, user_status NOT_MIGRATED; a wrong one error_data as
    // auth/otp/verify does.
    private BackendServer.Reply activate(BackendServer.Call call) {
        if (!captchaPassed(call)) return error(call.path, 400, "Captcha verification failed");
        AuthState.Member m = auth.findByEmiratesId(call.param("emirates_id", ""));
        if (m == null) return error(call.path, 404, "No membership found with this Emirates ID");
        String otp = call.param("otp", null);
        JsonObject data = new JsonObject();
        if (otp == null) {
            auth.issueOtp(m.mobileNo);
            return ok(call.path, "OTP sent", data);
        }
        if (!auth.checkOtp(m.mobileNo, otp)) {
            data.add("error_data", otpError(m.mobileNo));
            return ok(call.path, "OTP not verified", data);
        }
        data.addProperty("access_token", auth.openSession(m));
        if (!m.migrated) data.addProperty("user_status", "NOT_MIGRATED");
        return ok(call.path, "OTP verified", data);
    }

    // auth/register: header "Authorization: Bearer <access_token of an activation's OTP>", body
    // "password" = "confirm_password" and "terms_and_conditions" true (also "email" after the e-mail
    // step, which made it the member's already); the password becomes the member's, who now counts
    // as moved to this app (auth/login takes it). Answers LoginResponse as auth/login does.
    BackendServer.Reply register(BackendServer.Call call) {
        String header = call.header("Authorization");
        AuthState.Member m = header != null && header.startsWith("Bearer ") ? auth.session(header.substring(7)) : null;
        if (m == null) return error(call.path, 401, "Session expired");
        String password = call.param("password", "");
        if (password.isEmpty() || !password.equals(call.param("confirm_password", ""))) {
            return error(call.path, 400, "The passwords do not match");
        }
        if (!"true".equals(call.param("terms_and_conditions", null))) {
            return error(call.path, 400, "Accept the terms and conditions");
        }
        if (!captchaPassed(call)) return error(call.path, 400, "Captcha verification failed");
        auth.register(m, password);
        return signedIn(call, m);
    }

    // auth/emirates-id/verify: body "emirates_id" of a member; a new OTP is kept for the member's
    // mobile number (as auth/otp/send does) and the answer says where it went (number_or_email).
    BackendServer.Reply verifyEmiratesId(BackendServer.Call call) {
        String emiratesId = call.param("emirates_id", "");
        if (emiratesId.isEmpty()) return error(call.path, 400, "Enter your Emirates ID");
        if (!captchaPassed(call)) return error(call.path, 400, "Captcha verification failed");
        AuthState.Member m = auth.findByEmiratesId(emiratesId);
        if (m == null) return error(call.path, 404, "No membership found with this Emirates ID");
        auth.issueOtp(m.mobileNo);
        JsonObject data = new JsonObject();
        data.addProperty("number_or_email", m.mobileNo);
        return ok(call.path, "OTP sent", data);
    }

    // auth/email/send-verification: body "email"; a new code is kept for it (read back as the
    // e-mail would arrive).
    BackendServer.Reply sendVerifyEmail(BackendServer.Call call) {
        String email = call.param("email", "");
        if (email.isEmpty()) return error(call.path, 400, "Enter your e-mail");
        auth.issueEmailCode(email);
        JsonObject data = new JsonObject();
        data.addProperty("response_message", "A verification code was sent to " + email);
        return ok(call.path, "Verification code sent", data);
    }

    // auth/email/verify: bearer token of a session, body "email" and "code"; a right code is used
    // up and the e-mail becomes the session member's verified e-mail.
    BackendServer.Reply verifyEmail(BackendServer.Call call) {
        String header = call.header("Authorization");
        AuthState.Member m = header != null && header.startsWith("Bearer ") ? auth.session(header.substring(7)) : null;
        if (m == null) return error(call.path, 401, "Session expired");
        String email = call.param("email", "");
        if (!auth.useEmailCode(email, call.param("code", null))) {
            return error(call.path, 400, "The verification code is incorrect");
        }
        m.profile.addProperty("email", email);
        m.profile.addProperty("is_email_verified", true);
        return ok(call.path, "E-mail verified", new JsonObject());
    }

    // auth/password/reset: header "Authorization: Bearer <access_token from auth/otp/verify>", body
    // "password" and "confirm_password"; the member's password becomes the new one (auth/login then
    // takes it). The token is good once. A session's bearer instead sets that member's first password.
    BackendServer.Reply resetPassword(BackendServer.Call call) {
        String password = call.param("password", "");
        if (password.isEmpty() || !password.equals(call.param("confirm_password", ""))) {
            return error(call.path, 400, "The passwords do not match");
        }
        String header = call.header("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
        if (!auth.resetPassword(token, password)) {
            // A signed-in member without a password (a UAE PASS one) sets its first password.
            AuthState.Member m = auth.session(token);
            if (m == null) return error(call.path, 401, "The reset link has expired, please start again");
            m.password = password;
            m.profile.addProperty("password_required", false);
        }
        JsonObject data = new JsonObject();
        data.addProperty("response_message", "Your password has been changed");
        return ok(call.path, "Password changed", data);
    }

    // auth/password/forgot-email: body "email" of a known member; a reset link is mailed to it.
    BackendServer.Reply forgotPasswordEmail(BackendServer.Call call) {
        String email = call.param("email", null);
        AuthState.Member m = email == null ? null : auth.find(email, null);
        if (m == null) return error(call.path, 404, "No account found with these details");
        auth.sendResetMail(m.email);
        JsonObject data = new JsonObject();
        data.addProperty("response_message", "We have e-mailed you a link to reset your password");
        return ok(call.path, "Reset link sent", data);
    }
}
