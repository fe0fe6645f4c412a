/*
 * Reads come straight from the DAO as LiveData, while clearing and saving are queued on one
 * background thread.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.SuccessStory;
import alraro.esaad.ae.esaad_alraro.data.repository.UserRoomDatabase;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao.SuccessStoriesDao;

/**
 * The success stories as last fetched, kept in UserRoomDatabase (SuccessStoriesDao): the list
 * shows what is stored, and the first page of each fetch replaces it. Writes run in order off the
 * main thread.
 */
public class StoryListViewModel extends ViewModel {

    /**
     * The executor is static, so every instance shares one thread: a clear queued before a save
     * always runs first.
     */
    private static final Executor WRITER = Executors.newSingleThreadExecutor();
    /**
     * The DAO comes from the app-wide database when the ViewModel is created.
     */
    private final SuccessStoriesDao dao = UserRoomDatabase.getDatabase(BaseApplication.getInstance()).successStoriesDao();

    public LiveData<List<SuccessStory>> getStories() {
        return dao.getStories();
    }

    public void clearStories() {
        WRITER.execute(dao::deleteAll);
    }

    public void setStories(List<SuccessStory> stories) {
        // The list is read when the task runs, not when it is queued.
        WRITER.execute(() -> dao.insert(stories));
    }
}
