/*
 * Sets up each screen shown as a fragment. onCreateView inflates the layout named by getLayoutId
 * or getLayoutResId, binds it with ButterKnife and makes one LocalStorage shared by seven fields;
 * onAttach makes another for the two account fields. Every title setter routes to setToolbarTitle,
 * which finds R.id.toolbar in the host and passes it to BaseActivity.setToolbarTitle. Progress
 * calls go to the host's single dialog. The host must be a BaseActivity, because getBaseActivity
 * casts getActivity() to that type.
 */
package alraro.esaad.ae.esaad_alraro.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;
import butterknife.ButterKnife;

/**
 * Base of the older version's fragments: inflates getLayoutId() (or getLayoutResId()), binds it
 * with ButterKnife, and gives the stored user under each name the screens use.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView, so these are null before the view exists; all seven hold one instance.
     */
    protected LocalStorage preferences, appPreferences, userPreferences, dataManager, session, sessionManager, preferenceHelper;

    /** A screen's menu items show by default (the search form turns its off until a filter is set). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new instance is made on every view creation, including when the view is rebuilt on
        // returning from the back stack.
        preferences = appPreferences = userPreferences = dataManager = session = sessionManager = preferenceHelper = new LocalStorage(requireContext());
        // A non-zero getLayoutId wins; attachToRoot is false because the fragment manager adds the
        // view to container itself.
        View view = inflater.inflate(getLayoutId() != 0 ? getLayoutId() : getLayoutResId(), container, false);
        // Binds to the inflated view rather than the activity, since this view is not yet in the
        // window.
        ButterKnife.bind(this, view);
        return view;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected String getTitle() {
        return "";
    }

    protected String getScreenName() {
        return "";
    }

    protected String getScreenTitle() {
        return "";
    }

    public BaseActivity getBaseActivity() {
        // The cast is unchecked: a host of another type throws ClassCastException, and a detached
        // fragment gets null.
        return (BaseActivity) getActivity();
    }

    /** The title on the host activity's toolbar. */
    public void setToolbarTitle(String title) {
        // The toolbar is looked up in the activity's layout, not this fragment's; BaseActivity
        // ignores a null toolbar, so a host without R.id.toolbar shows no title.
        if (getActivity() != null) getBaseActivity().setToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar), title);
    }

    public void setTitle(String title) {
        setToolbarTitle(title);
    }

    public void updateTitle(String title) {
        setToolbarTitle(title);
    }

    public void setBarTitleText(String title) {
        setToolbarTitle(title);
    }

    /** Whether the host's bar shows the screen's title. */
    public void setVisibleBarTitle(boolean visible) {
        if (getBaseActivity().getSupportActionBar() != null) getBaseActivity().getSupportActionBar().setDisplayShowTitleEnabled(visible);
    }

    /** A search's results show the search title in the bar. */
    public void setSearchMode(boolean searching) {
        setVisibleBarTitle(searching);
    }

    public void showProgress() {
        getBaseActivity().showProgress();
    }

    public void hideProgress() {
        // Checks attachment so that a response arriving after the fragment has left does not reach
        // a missing host.
        if (getActivity() != null) getBaseActivity().hideProgress();
    }

    /** The screen's data arrived: the progress goes. */
    protected void onDataLoaded() {
        hideProgress();
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    /** The stored user (the older version's store) under the names the account screens use. */
    protected LocalStorage userProfileHolder, userSession;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Made at attach, earlier than the onCreateView fields, so these two are usable from
        // onCreate on.
        userProfileHolder = userSession = new LocalStorage(context);
    }

    protected String getTitleText() {
        return "";
    }

    protected String getToolbarTitle() {
        return "";
    }

    public void setScreenTitle(String title) {
        setToolbarTitle(title);
    }

    /** The context toasts and dialogs use: the host's, or the application's once detached. */
    protected android.content.Context getFragmentContext() {
        // getContext() is null once the fragment is detached, and the application is used in its
        // place.
        return getContext() != null ? getContext() : getAppContext();
    }

    protected android.content.Context getAppContext() {
        // BaseApplication's shared instance, used as a Context that outlives any one screen.
        return BaseApplication.getInstance();
    }

    /** The views are bound by onCreateView; nothing else is set up here. */
    protected void initBaseView() {
    }

    /** The host activity sets up its toolbar; a screen's title goes on it through setTitle. */
    protected void setupToolbar() {
    }
}
