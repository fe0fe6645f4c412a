package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao;

import androidx.room.RoomDatabase;

/** Room's implementation of SuccessStoriesDao, whose queries come with the success stories. */
public final class SuccessStoriesDao_Impl implements SuccessStoriesDao {
  private final RoomDatabase __db;

  public SuccessStoriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
