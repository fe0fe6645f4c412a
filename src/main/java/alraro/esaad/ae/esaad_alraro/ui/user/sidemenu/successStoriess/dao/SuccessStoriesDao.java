/*
 * getStories is observed and re-queries on each change to the table, while insert and deleteAll
 * write the table on the caller's thread.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import alraro.esaad.ae.esaad_alraro.data.model.SuccessStory;

/** UserRoomDatabase's DAO of its table success_stories_data: the success stories last fetched. */
@Dao
public interface SuccessStoriesDao {

    /**
     * Highest id first.
     */
    @Query("SELECT * FROM success_stories_data ORDER BY id DESC")
    LiveData<List<SuccessStory>> getStories();

    /**
     * A story whose id is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SuccessStory> stories);

    @Query("DELETE FROM success_stories_data")
    void deleteAll();
}
