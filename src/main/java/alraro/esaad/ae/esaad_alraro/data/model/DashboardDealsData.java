/*
 * A Room row of plain strings: each list and each count is kept as text.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The older home page as stored (table DashboardDealsData): its rows and counts as JSON text. */
@Entity
public class DashboardDealsData {

    /**
     * Room treats an id of 0 as unset and assigns a new one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String bannerDeals, countNewDeals, backgroundImage, countFeaturedDeals, newDeals, featuredDeals;
}
