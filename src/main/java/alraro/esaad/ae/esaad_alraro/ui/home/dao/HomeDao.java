/*
 * Room access to the stored home page data: insert a row, clear the table, or observe the newest
 * row as LiveData.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import alraro.esaad.ae.esaad_alraro.data.model.DashboardDealsData;

/** The stored home page (UserRoomDatabase's table DashboardDealsData). */
@Dao
public interface HomeDao {

    @Insert
    void insert(DashboardDealsData deals);

    @Query("DELETE FROM DashboardDealsData")
    void deleteAll();

    /**
     * Returns the newest row by highest id, or null when the table is empty. Observers receive it
     * again on every change to the table.
     */
    @Query("SELECT * FROM DashboardDealsData ORDER BY id DESC LIMIT 1")
    LiveData<DashboardDealsData> getDeals();
}
