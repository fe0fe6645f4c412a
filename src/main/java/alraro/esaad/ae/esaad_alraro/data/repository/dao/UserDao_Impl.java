/*
 * Stores the RoomDatabase passed in; UserDao declares no queries, so the class has nothing beyond
 * its constructor.
 */
package alraro.esaad.ae.esaad_alraro.data.repository.dao;

import androidx.room.RoomDatabase;

/** Room's implementation of UserDao, which has no queries. */
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
