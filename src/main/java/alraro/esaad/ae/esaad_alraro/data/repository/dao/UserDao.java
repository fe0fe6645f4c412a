package alraro.esaad.ae.esaad_alraro.data.repository.dao;

import androidx.room.Dao;

/** UserRoomDatabase's DAO of its table user; nothing queries it. */
@Dao
public interface UserDao {
}
