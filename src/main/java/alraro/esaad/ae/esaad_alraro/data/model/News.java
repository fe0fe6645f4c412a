/*
 * Read-only news entry of three strings; Serializable, so it can be passed whole as one object
 * through Java serialization.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import java.io.Serializable;

/** A news item of the older backend (mob/news): title, date and text. */
public class News implements Serializable {

    private String title, date, description;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
