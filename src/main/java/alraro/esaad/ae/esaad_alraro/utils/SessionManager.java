/*
 * One instance, created when the class loads, is shared by every caller; the key is null until
 * setSessionKey is first called.
 */
package alraro.esaad.ae.esaad_alraro.utils;

/** Holds the older backend's session key, which the older API client sends with each call. */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();
    private String sessionKey;

    public static SessionManager getInstance() {
        return instance;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
