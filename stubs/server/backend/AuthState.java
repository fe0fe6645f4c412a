// Stand-in for the app's backend server: its members, their passwords and sessions, kept in memory
// while it runs and seeded from seed.json's "auth" object (invented test members).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AuthState {

    /** A member: sign-in ids, password, profile (UserProfile JSON), whether moved to this app. */
    public static class Member {
        public String email;
        public String mobileNo;
        public final String emiratesId;
        public String password;
        public boolean migrated;
        public final JsonObject profile;

        Member(JsonObject o) {
            this.email = o.get("email").getAsString();
            this.mobileNo = o.get("mobile_no").getAsString();
            this.emiratesId = o.get("emirates_id").getAsString();
            this.password = o.has("password") && !o.get("password").isJsonNull() ? o.get("password").getAsString() : null;
            this.migrated = o.get("migrated").getAsBoolean();
            this.profile = o.getAsJsonObject("profile");
        }
    }

    private final List<Member> members = new ArrayList<>();
    /** Name of the app's JS interface that the captcha page calls (the app's getReCaptchaInterface setting). */
    public final String captchaInterface;
    /** Captcha tokens the captcha page handed out and no sign-in has used yet. */
    private final java.util.Set<String> captchaTokens = new java.util.HashSet<>();
    /** Session tokens handed out at sign-in, by token. */
    private final Map<String, Member> sessions = new HashMap<>();

    public AuthState(JsonObject auth) {
        this.captchaInterface = auth.get("captcha_interface").getAsString();
        for (JsonElement m : auth.getAsJsonArray("members")) members.add(new Member(m.getAsJsonObject()));
    }

    /** The member with this e-mail (any case) or mobile number, or null. */
    public synchronized Member find(String email, String mobileNo) {
        for (Member m : members) {
            if (email != null && m.email.equalsIgnoreCase(email)) return m;
            if (mobileNo != null && m.mobileNo.equals(mobileNo)) return m;
        }
        return null;
    }

    public synchronized String issueCaptchaToken() {
        String token = UUID.randomUUID().toString();
        captchaTokens.add(token);
        return token;
    }

    /** UAE PASS authorisation codes not yet exchanged, with the member each signs in. */
    private final Map<String, Member> uaePassCodes = new HashMap<>();

    public synchronized Member findByEmiratesId(String emiratesId) {
        for (Member m : members) if (m.emiratesId.equals(emiratesId)) return m;
        return null;
    }

    public synchronized String issueUaePassCode(Member m) {
        String code = UUID.randomUUID().toString();
        uaePassCodes.put(code, m);
        return code;
    }

    /** The member of a code, once; null for an unknown or used code. */
    public synchronized Member useUaePassCode(String code) { return code == null ? null : uaePassCodes.remove(code); }

    /** True once for a token the captcha page issued. */
    public synchronized boolean useCaptchaToken(String token) { return token != null && captchaTokens.remove(token); }

    public synchronized String openSession(Member m) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, m);
        return token;
    }

    public synchronized Member session(String token) { return sessions.get(token); }

    public synchronized int sessionCount() { return sessions.size(); }

    /** A member's new e-mail (verified with it) or mobile number, in the sign-in ids and the profile. */
    public synchronized void changeContact(Member m, String email, String mobileNo) {
        if (email != null) {
            m.email = email;
            m.profile.addProperty("email", email);
            m.profile.addProperty("is_email_verified", true);
        }
        if (mobileNo != null) {
            m.mobileNo = mobileNo;
            m.profile.addProperty("mobile_no", mobileNo);
        }
    }

    /** Ends a session (sign out): its token is no longer taken. */
    public synchronized Member endSession(String token) { return token == null ? null : sessions.remove(token); }

    // OTPs sent to a mobile number or e-mail, kept until verified; a test reads them back as the SMS would arrive.
    private final Map<String, String> otps = new HashMap<>();

    public synchronized String issueOtp(String to) {
        String otp = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        otps.put(to, otp);
        return otp;
    }

    public synchronized String sentOtp(String to) { return otps.get(to); }

    public synchronized boolean useOtp(String to, String otp) { return otp != null && otp.equals(otps.get(to)) && otps.remove(to) != null; }

    // Codes sent to an e-mail address to verify it, kept until used; a test reads them back as the e-mail would arrive.
    private final Map<String, String> emailCodes = new HashMap<>();

    public synchronized String issueEmailCode(String email) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        emailCodes.put(email.toLowerCase(), code);
        return code;
    }

    public synchronized String sentEmailCode(String email) { return emailCodes.get(email.toLowerCase()); }

    public synchronized boolean useEmailCode(String email, String code) {
        return code != null && code.equals(emailCodes.get(email.toLowerCase())) && emailCodes.remove(email.toLowerCase()) != null;
    }

    /** Wrong codes allowed for one sent OTP; the next wrong one uses the code up. */
    public static final int OTP_ATTEMPTS = 3;
    private final Map<String, Integer> wrongOtps = new HashMap<>();

    /**
     * Checks a code for a password reset: a right one is used up and answers a reset token for the
     * member; a wrong one counts, and at OTP_ATTEMPTS the sent code is dropped. Answers the token,
     * or null with wrongOtpCount telling how many wrong codes there were.
     */
    public synchronized String verifyOtpForReset(String to, String otp) {
        if (checkOtp(to, otp)) {
            String token = UUID.randomUUID().toString();
            resetTokens.put(token, find(to, to));
            return token;
        }
        return null;
    }

    /** A right code is used up (true); a wrong one counts, and at OTP_ATTEMPTS the sent code is dropped. */
    public synchronized boolean checkOtp(String to, String otp) {
        if (useOtp(to, otp)) {
            wrongOtps.remove(to);
            return true;
        }
        int wrong = wrongOtps.merge(to, 1, Integer::sum);
        if (wrong >= OTP_ATTEMPTS) {
            otps.remove(to);
            wrongOtps.remove(to);
        }
        return false;
    }

    /** Wrong codes so far for the OTP sent to this number or e-mail (0 once it is used up or dropped). */
    public synchronized int wrongOtpCount(String to) { return wrongOtps.getOrDefault(to, 0); }

    // Reset tokens from a verified OTP, each good for one new password.
    private final Map<String, Member> resetTokens = new HashMap<>();

    /** Sets the member's new password once per reset token; false for an unknown or used token. */
    public synchronized boolean resetPassword(String token, String password) {
        Member m = token == null ? null : resetTokens.remove(token);
        if (m == null) return false;
        m.password = password;
        return true;
    }

    /** An activation's new password: auth/login takes it, and the member counts as moved to this app. */
    public synchronized void register(Member m, String password) {
        m.password = password;
        m.migrated = true;
    }

    // E-mails with a reset link sent to them, in order (the test reads them back as the mail would arrive).
    private final List<String> resetMails = new ArrayList<>();

    public synchronized void sendResetMail(String email) { resetMails.add(email); }

    public synchronized List<String> resetMails() { return new ArrayList<>(resetMails); }
}
