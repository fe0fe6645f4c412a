/*
 * Write-only: setters and no getters, with unset values null. Four fields have two setters each
 * that write the same field, so whichever runs last wins: setEaseFeedback("happy") then
 * setMeterRating("sad") leaves the ease value "sad". General feedback has one setter.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/**
 * A happiness meter answer (api happiness/meter; also imported as network.model.HappinessMeterRequest):
 * the general feeling and the ease, clarity and technical ones ("happy", "neutral" or "sad"), the
 * screen it was given on and the path it rates. The detail step sets the same values under its own
 * names (meter for ease, source for screen, endpoint for path).
 */
public class HappinessMeterRequest {

    /**
     * Six strings; the code does not check them against "happy", "neutral" or "sad".
     */
    private String generalFeedback, easeFeedback, clarityFeedback, technicalFeedback, screenName, apiPath;

    public void setGeneralFeedback(String generalFeedback) {
        this.generalFeedback = generalFeedback;
    }

    public void setEaseFeedback(String easeFeedback) {
        this.easeFeedback = easeFeedback;
    }

    public void setMeterRating(String meterRating) {
        easeFeedback = meterRating;
    }

    public void setClarityFeedback(String clarityFeedback) {
        this.clarityFeedback = clarityFeedback;
    }

    /**
     * Same field as setClarityFeedback; setTechnicalRating likewise shares technicalFeedback.
     */
    public void setClarityRating(String clarityRating) {
        clarityFeedback = clarityRating;
    }

    public void setTechnicalFeedback(String technicalFeedback) {
        this.technicalFeedback = technicalFeedback;
    }

    public void setTechnicalRating(String technicalRating) {
        technicalFeedback = technicalRating;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Same field as setScreenName.
     */
    public void setSource(String source) {
        screenName = source;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    /**
     * Same field as setApiPath.
     */
    public void setEndpoint(String endpoint) {
        apiPath = endpoint;
    }
}
