package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao;

import androidx.room.Dao;

/** UserRoomDatabase's DAO of its table success_stories_data; its queries come with the success stories. */
@Dao
public interface SuccessStoriesDao {
}
