/*
 * A Room entity and a parcelable at once: its public fields are the table's columns, keyed by id.
 * Its getters rename some columns for callers: getImageUrl returns image and getVideoUrl returns
 * youtubeLink.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A success story as listed (and kept in UserRoomDatabase's table success_stories_data): its
 * picture, its video link, the short text and the day; it opens its details (SUCCESS_DATA).
 */
@Entity(tableName = "success_stories_data")
public class SuccessStory extends JsonParcelable {

    public static final Creator<SuccessStory> CREATOR = creator(SuccessStory.class);

    /**
     * A primitive key, so every row needs a real id, and two stories with the same id clash on
     * this one key.
     */
    @PrimaryKey
    public int id;
    public String title, image, images, youtubeLink, shortDescription, longDescription, date;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return image;
    }

    public String getVideoUrl() {
        return youtubeLink;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDate() {
        return date;
    }
}
