/*
 * Room database holding users, success stories and home dashboard data. It is reached through one
 * process-wide instance, built on the first request from the application context.
 */
package alraro.esaad.ae.esaad_alraro.data.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import alraro.esaad.ae.esaad_alraro.data.repository.dao.UserDao;
import alraro.esaad.ae.esaad_alraro.ui.home.dao.HomeDao;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao.SuccessStoriesDao;

public abstract class UserRoomDatabase extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract SuccessStoriesDao successStoriesDao();

    public abstract HomeDao homeDao();

    public static UserRoomDatabase INSTANCE;

    /**
     * Opens the file named user-db. On a version change with no migration, Room drops and
     * recreates the tables, so stored rows are lost.
     */
    static UserRoomDatabase buildDatabase(final Context context) {

        RoomDatabase.Builder<UserRoomDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                UserRoomDatabase.class, "user-db");
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }

    /**
     * Synchronized so that concurrent first calls build only one database. Later calls return the
     * cached instance and ignore the context they pass.
     */
    public static synchronized UserRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = UserRoomDatabase.buildDatabase(context);
        }
        return INSTANCE;
    }



}
