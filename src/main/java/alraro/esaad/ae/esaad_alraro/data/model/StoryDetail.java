/*
 * Read-only details of one success story; all four fields are strings, and the date is kept as the
 * server's text, not parsed.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A success story's details: its title, day, whole text and video. */
public class StoryDetail {

    private String title, date, description, videoUrl;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
