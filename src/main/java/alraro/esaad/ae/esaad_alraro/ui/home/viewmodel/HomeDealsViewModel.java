/*
 * Caches the dashboard deals in the database as a single row of JSON strings plus two counts.
 * getDeals exposes the row as LiveData and turns it back into a DealsResponse. setDeals and
 * clearDeals write through one shared background thread.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.BannerDeal;
import alraro.esaad.ae.esaad_alraro.data.model.DashboardDealsData;
import alraro.esaad.ae.esaad_alraro.data.model.DealsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.FeaturedDeal;
import alraro.esaad.ae.esaad_alraro.data.model.NewDeal;
import alraro.esaad.ae.esaad_alraro.data.repository.UserRoomDatabase;
import alraro.esaad.ae.esaad_alraro.ui.home.dao.HomeDao;

/**
 * The older home page as last fetched, kept in UserRoomDatabase (HomeDao): the page shows what is
 * stored, and each fetch replaces it. Writes run in order off the main thread.
 */
public class HomeDealsViewModel extends ViewModel {

    /**
     * Static and single-threaded, so writes from every instance run one at a time in submission
     * order; a clearDeals followed by setDeals deletes before it inserts.
     */
    private static final Executor WRITER = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    /**
     * Resolved once at construction from the application-wide database.
     */
    private final HomeDao dao = UserRoomDatabase.getDatabase(BaseApplication.getInstance()).homeDao();

    public LiveData<DealsResponse> getDeals() {
        // A null row, for example after clearDeals, maps to null; otherwise each JSON column is
        // parsed back into a typed list, and TypeToken is needed because a generic ArrayList's
        // element type is lost at runtime.
        return Transformations.map(dao.getDeals(), stored -> stored == null ? null : new DealsResponse(
                gson.fromJson(stored.bannerDeals, new TypeToken<ArrayList<BannerDeal>>() {}.getType()),
                gson.fromJson(stored.newDeals, new TypeToken<ArrayList<NewDeal>>() {}.getType()),
                gson.fromJson(stored.featuredDeals, new TypeToken<ArrayList<FeaturedDeal>>() {}.getType()),
                stored.countNewDeals, stored.countFeaturedDeals));
    }

    public void clearDeals() {
        // Returns at once; observers of getDeals see the deletion only when the database emits the
        // change.
        WRITER.execute(dao::deleteAll);
    }

    /**
     * Serializes the three lists to JSON on the caller's thread; only the insert itself is moved
     * off it.
     */
    public void setDeals(DealsResponse deals) {
        DashboardDealsData stored = new DashboardDealsData();
        stored.bannerDeals = gson.toJson(deals.getBannerDeals());
        stored.newDeals = gson.toJson(deals.getNewDeals());
        stored.featuredDeals = gson.toJson(deals.getFeaturedDeals());
        stored.countNewDeals = deals.getNewDealsCount();
        stored.countFeaturedDeals = deals.getFeaturedDealsCount();
        WRITER.execute(() -> dao.insert(stored));
    }
}
