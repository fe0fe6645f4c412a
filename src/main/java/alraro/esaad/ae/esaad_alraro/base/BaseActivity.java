/*
 * Sets up each screen on AppCompatActivity. A subclass names its layout by overriding one of two
 * layout getters, and onCreate inflates and binds that layout. One LocalStorage serves under every
 * preference field. Fragments enter R.id.content_frame through replaceFragment or addFragment,
 * which also push them onto fragmentStack; popFragment uses that list to show the previous
 * fragment or close the screen. showProgress, hideProgress and the loading aliases share one
 * progress dialog, made the first time it is needed. The chosen locale is applied in
 * attachBaseContext, before any resource is loaded.
 */
package alraro.esaad.ae.esaad_alraro.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.preference.LocalStorage;
import butterknife.ButterKnife;

/**
 * Base of the older version's activities: the layout of getLayoutId() (or getLayoutResId()), its
 * ButterKnife binding, the stored user under each name the screens use, and a stack of the
 * fragments shown in R.id.content_frame.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * All six names point to the one LocalStorage made in onCreate, so a value written through one
     * is read through any other; all are null before onCreate.
     */
    protected LocalStorage preference, preferences, appPreferences, userPreferences, session, PreferenceManager;
    protected List<Fragment> fragmentStack = new ArrayList<>();
    /**
     * This is the same list object as fragmentStack, not a copy, so an add through either name
     * shows in both.
     */
    protected List<Fragment> fragmentList = fragmentStack;
    /**
     * True from onSaveInstanceState until the next onResume.
     */
    protected boolean stateSaved;
    private ProgressDialog progressDialog;

    /** Each screen in the language the user chose (BaseApplication's locale helper). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(BaseApplication.localeHelper.updateLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made after super.onCreate so the activity context is ready, and shared by every alias.
        preference = preferences = appPreferences = userPreferences = session = PreferenceManager = new LocalStorage(this);
        // A non-zero getLayoutId wins, otherwise getLayoutResId is used; a subclass must override
        // one of them, since 0 names no layout.
        setContentView(getLayoutId() != 0 ? getLayoutId() : getLayoutResId());
        // Runs after setContentView because ButterKnife looks the views up in the layout just set.
        ButterKnife.bind(this);
    }

    /**
     * 0 means this getter names no layout; see onCreate for how it combines with getLayoutResId.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected String getScreenName() {
        return "";
    }

    protected String getScreenTitle() {
        return "";
    }

    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment);
        // The null name adds an unnamed back-stack entry, so the system back button undoes this
        // transaction.
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commit();
        // The fragment is recorded on every call, whether or not the transaction went on the back
        // stack.
        fragmentStack.add(fragment);
    }

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commit();
        fragmentStack.add(fragment);
    }

    /** Drops the top fragment and shows the one below it; with none left the screen closes. */
    public void popFragment() {
        // The emptiness check comes first so that an empty list closes the screen instead of
        // calling remove(-1).
        if (!fragmentStack.isEmpty()) fragmentStack.remove(fragmentStack.size() - 1);
        if (fragmentStack.isEmpty()) {
            finish();
        } else {
            // Shows the new top of the list, for example [A, B, C] drops C and shows B; no
            // back-stack entry is added here.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentStack.get(fragmentStack.size() - 1)).commit();
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public void setToolbarTitle(Toolbar toolbar, String title) {
        // A null toolbar is ignored, and a null title becomes an empty string.
        if (toolbar != null) toolbar.setTitle(title == null ? "" : title);
    }

    public void setStatusBarColor(int colorRes) {
        // colorRes is a colour resource id, resolved to a colour value here.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void setBarColor(int colorRes) {
        setStatusBarColor(colorRes);
        // Gives the status bar and the action bar the same colour; the action bar part is skipped
        // when the screen has no action bar.
        if (getSupportActionBar() != null) getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, colorRes)));
    }

    public void showProgress() {
        // Made once and reused; setCancelable(false) keeps the back key from closing it, so only
        // hideProgress does.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never made or is not showing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    /** The toolbar's up arrow: leaves the screen. */
    protected void navigateUp() {
        finish();
    }

    /** The home tab's toolbar: the drawer's title bar without a title. */
    protected void prepareHome() {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");
    }

    /** A main tab: the drawer's bar over the content, keyboard closed. */
    protected void prepareMainTab() {
        hideKeyboard();
    }

    public void hideKeyboard() {
        // Falls back to the decor view when nothing has focus, so hideSoftInputFromWindow still
        // gets a window token.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
