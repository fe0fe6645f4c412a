/*
 * Hosts the app's main screen: a side drawer, a bottom navigation bar and a fragment area whose
 * menus and tabs depend on the stored user. onCreate reads that user from preference, inflates the
 * guest, retailer or employee menus and opens the start tab, which is deals for a "retail_user"
 * and home for others. onResume wires the drawer, bottom bar and drawer header and loads the user
 * photo. Bottom-bar taps go through bottomNavListener to the show* methods, which swap fragments
 * and keep the tab check marks in step by hand. Drawer taps go through handleNavigationItem, and
 * back presses lead toward the start tab.
 */
package alraro.esaad.ae.esaad_alraro.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.categories.CategoriesFragment;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.SearchFragment;
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.ListingDealFragment;
import alraro.esaad.ae.esaad_alraro.ui.dialog.ConfirmLogoutDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.WelcomeDialog;
import alraro.esaad.ae.esaad_alraro.ui.home.NewHomeFragment;
import alraro.esaad.ae.esaad_alraro.ui.near_by.NearByFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.LoginActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.favourite.FavoriteDealFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.profile.ProfileActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NavBarActivity extends BaseActivity implements  NavigationView.OnNavigationItemSelectedListener

{

    /**
     * True while the toolbar navigation icon acts as a back button (set by setHomeToolbar(true)).
     * It also guards against registering that click listener twice, and onOptionsItemSelected
     * reads it to choose between opening the drawer and going back.
     */
    private boolean backClickListenerSet = false ;
    DrawerLayout drawerLayout;

    /**
     * Public and static, so other classes can reach the toolbar and bottom bar of whichever
     * instance last ran onCreate; each new instance overwrites them.
     */
    public static Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;
    public static BottomNavigationView bottomNavigationView;
    ImageView userImage;
    TextView userNameText;
    TextView userTypeText;
    NavigationView navigationView;

    TextView visitorsText,dealsText,copyrightText;
    public static boolean refreshRequired ;

    /**
     * Replaced with a new instance every time showHome runs, so it holds the fragment most
     * recently built for the home tab.
     */
    NewHomeFragment homeFragment ;

    /**
     * User loaded from preference in onCreate and again in updateUserInfo. A user id of -1 marks a
     * guest, and a user type equal to "retail_user" (case ignored) marks a retailer; every other
     * signed-in user is treated as an employee. Most methods read it without a null check, so it
     * must be set before any of them run.
     */
    UserProfile currentUser ;


    /**
     * Looks up the drawer, bottom bar and drawer view, and builds an initial drawer toggle.
     * onResume later replaces that toggle with a new one that is registered on the drawer.
     */
    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        CoordinatorLayout mainContainer = (CoordinatorLayout) findViewById(R.id.main_content);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);

        navigationView = (NavigationView) findViewById(R.id.nav_view);


        RegistrationViewModel registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);


        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    }

    /**
     * Tapping the drawer header opens the profile for a signed-in user. A guest has the logged-in
     * and guest flags cleared and is sent to LoginActivity. The WelcomeDialog is only built and
     * given a transparent window background; it is not shown here.
     */
    private void onUserHeaderClick(){

        if (currentUser.getUserId()!=-1){
            showProfile();
            drawerLayout.closeDrawers();
        }else {
            Dialog dialog = new WelcomeDialog(this, new WelcomeDialog.WelcomeDialogListener() {
                @Override
                public void onResult(Boolean confirmed) {
                    if (confirmed){
                    }
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            preference.setLoggedIn(false);
            preference.setGuest(false);
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    /**
     * Each case returns true so the bottom bar marks the tapped item as selected, and false for
     * unknown ids.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    // Home, categories, near-by and deals skip the fragment change while the
                    // inherited stateSaved flag is set, but still report the tap as handled.
                    if (!stateSaved) {
                    setToolbarTitle(toolbar, null);
                    showHome();
                    }
                    return true ;
                case R.id.navigation_categories:

                    if (!stateSaved) {
                    setToolbarTitle(toolbar, getString(R.string.botnav_categories));
                    showCategories();
                    }
                    return  true;
                case R.id.navigation_near_by:

                    if (!stateSaved) {
                    setToolbarTitle(toolbar, getString(R.string.botnav_near_by));

                    showNearBy();
                    }
                    return true ;
                case R.id.navigation_deals:

                    // Both user kinds reach showDeals; the toolbar title is left unchanged for
                    // this tab.
                    if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
                        if (!stateSaved){
                            showDeals();
                        }

                    }else {
                        if (!stateSaved) {
                            showDeals();
                        }

                    }
                    return  true ;
                // Search, profile and dashboard run without the stateSaved check.
                case R.id.navigation_search:

                    setToolbarTitle(toolbar, getString(R.string.filter_search));

                    showSearch();
                    return  true ;
                case R.id.navigation_profile:
                    showProfile();
                    // Profile opens a separate activity, so the toolbar here is reset to the
                    // drawer (menu) icon with the drawer unlocked.
                    setHomeToolbar(false);
                    return  true;

                case R.id.navigation_dashboard:
                    showDashboard();
                    return  true;
            }
            return false;
        }
    };


    /**
     * For non-retail users the tab is made checkable and checked by hand, because showHome and the
     * dashboard entry clear both flags on the tab they leave. A new fragment is built each call
     * but only installed when the current fragment is of a different class, so a repeated tap
     * keeps the fragment already shown.
     */
    private void showCategories(){

        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){


        }else {
            bottomNavigationView.getMenu().findItem(R.id.navigation_categories).setChecked(true);
            bottomNavigationView.getMenu().findItem(R.id.navigation_categories).setCheckable(true);
        }
        CategoriesFragment categoriesFragment = new CategoriesFragment() ;
        if (!(getCurrentFragment() instanceof CategoriesFragment)) {
            replaceFragment(categoriesFragment, false);
        }

    }

    /**
     * The dashboard tab is checked by hand only for retailers, whose bottom menu contains it.
     */
    private void showDashboard(){
        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
            bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setChecked(true);
            bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setCheckable(true);

        }
        DashboardFragment dashboardFragment = new DashboardFragment();
        if (!(getCurrentFragment() instanceof DashboardFragment)) {
            replaceFragment(dashboardFragment, false);
        }
    }

    /**
     * For non-retail users only the first checked tab in the order categories, deals, near-by,
     * search is cleared before home is checked. For example, if near-by was checked, categories
     * and deals are skipped, near-by is unchecked and made uncheckable, then home is checked. The
     * title is reset only when the fragment is actually swapped in.
     */
    private void showHome(){

        prepareHome();
        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){


        }else {
            if (bottomNavigationView.getMenu().findItem(R.id.navigation_categories).isChecked()){
                bottomNavigationView.getMenu().findItem(R.id.navigation_categories).setChecked(false);
                bottomNavigationView.getMenu().findItem(R.id.navigation_categories).setCheckable(false);
            }
            else if (bottomNavigationView.getMenu().findItem(R.id.navigation_deals).isChecked()){
                bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(false);
                bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setCheckable(false);
            }
            else if (bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).isChecked()){
                bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).setChecked(false);
                bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).setCheckable(false);
            }
            else if (bottomNavigationView.getMenu().findItem(R.id.navigation_search).isChecked()){
                bottomNavigationView.getMenu().findItem(R.id.navigation_search).setChecked(false);
                bottomNavigationView.getMenu().findItem(R.id.navigation_search).setCheckable(false);
            }

            bottomNavigationView.getMenu().findItem(R.id.navigation_home).setChecked(true);
            bottomNavigationView.getMenu().findItem(R.id.navigation_home).setCheckable(true);
        }


        prepareMainTab();
        homeFragment = new NewHomeFragment();
        if (!(getCurrentFragment() instanceof NewHomeFragment)) {
            replaceFragment(homeFragment, false);
            setToolbarTitle(toolbar, null);
        }
    }

    /**
     * For a retailer, unchecks whichever of dashboard or profile is checked first, then checks
     * deals for every user.
     */
    private void showDeals(){

        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
                if (bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).isChecked()){
                    bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setChecked(false);
                    bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setCheckable(false);
                }
                else if (bottomNavigationView.getMenu().findItem(R.id.navigation_profile).isChecked()){
                    bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setChecked(false);
                    bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setCheckable(false);
                }

            }

        bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(true);
        bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setCheckable(true);

        prepareMainTab();
        ListingDealFragment listingDealFragment = new ListingDealFragment() ;
        // Retailers get the listing with TITLE_TYPE "retailer", and others with DEAL_TYPE "all".
        // The arguments are set before replaceFragment; if a ListingDealFragment is already
        // showing, the new one and its arguments are dropped.
        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")) {

            Bundle args = new Bundle();
            args.putString("TITLE_TYPE", "retailer");

            listingDealFragment.setArguments(args);

            bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(true);

        if (!(getCurrentFragment() instanceof ListingDealFragment)) {
            replaceFragment(listingDealFragment, false);
        }

        }else {
            Bundle args = new Bundle();
            args.putString("DEAL_TYPE", "all");

            listingDealFragment.setArguments(args);

            if (!(getCurrentFragment() instanceof ListingDealFragment)) {
                replaceFragment(listingDealFragment, false);
            }
        }

    }

    /**
     * Near-by is checked by hand only for non-retail users, mirroring showCategories.
     */
    private void showNearBy(){
        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){


        }else {
            bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).setChecked(true);
            bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).setCheckable(true);

        }
        NearByFragment nearByFragment = new NearByFragment() ;
        if (!(getCurrentFragment() instanceof NearByFragment)) {
            replaceFragment(nearByFragment, false);
        }

    }

    /**
     * Both branches start ProfileActivity; only for retailers is the profile tab checked first.
     * onResume unchecks it again when the user returns.
     */
    private void showProfile() {

        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
            bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setChecked(true);
            bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setCheckable(true);
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Search is checked by hand only for non-retail users, mirroring showCategories.
     */
    private void showSearch(){
        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){

        }else {
            bottomNavigationView.getMenu().findItem(R.id.navigation_search).setChecked(true);
            bottomNavigationView.getMenu().findItem(R.id.navigation_search).setCheckable(true);
        }
        SearchFragment searchFragment = new SearchFragment() ;
        if (!(getCurrentFragment() instanceof SearchFragment)) {
            replaceFragment(searchFragment, false);
        }

    }

    /**
     * Relaunches this screen with the same intent that started it. finish is called before
     * startActivity, so the old instance is removed and the new one runs onCreate again, reading
     * fresh preferences.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nav_bar_main;
    }

    @Override
    protected String getScreenTitle() {

        // Empty, because the toolbar text is set per tab through setToolbarTitle instead.
        return  "";
    }


    /**
     * Refreshes the drawer header from the stored user. The type label reads retailer, is hidden
     * for guests (id -1), or reads employee. The name shows a guest string in English or Arabic
     * depending on the locale helper's language ("en" or anything else), otherwise the formatted
     * name. A null name returns early and leaves the previous text. This relies on onResume having
     * looked up the header text views first.
     */
    private void updateUserInfo(){
        if (preference.getUser()!=null) {
            currentUser = preference.getUser();
            if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
                userTypeText.setText(getString(R.string.side_retailer));
            } else  if (currentUser.getUserId().toString().equalsIgnoreCase("-1")){
                userTypeText.setVisibility(View.GONE);
            } else {
                userTypeText.setText(getString(R.string.side_employee));
            }

            if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("en")) {


                if (currentUser.getUserId().toString().equalsIgnoreCase("-1")) {

                    userNameText.setText(getString(R.string.guest_en));
                } else {
                    if (currentUser.getName() == null) {
                        return;
                    }
                    userNameText.setText("" + AppUtils.formatName(currentUser.getName()));

                }
            }else {
                if (currentUser.getUserId().toString().equalsIgnoreCase("-1")) {

                    userNameText.setText(getString(R.string.guest_ar));
                } else {
                    if (currentUser.getName() == null) {
                        return;
                    }
                    userNameText.setText("" + AppUtils.formatName(currentUser.getName()));

                }
            }
        }

    }

    /**
     * Both modes disable the drawer indicator, so the toolbar shows the custom home-as-up icon: a
     * back arrow with the drawer locked closed, or the side-menu icon with the drawer unlocked.
     */
    private void setHomeToolbar(boolean showBackButton) {

        if (showBackButton){

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setHomeAsUpIndicator(R.drawable.back);
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Only the first switch into back mode registers the listener; later calls keep it
            // until the false branch clears it and resets the flag.
            if (!backClickListenerSet) {
                backClickListenerSet = true;
                drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    public void onClick(View drawerView) {
                        onBackPressed();
                                }
                });
            }

        }else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setHomeAsUpIndicator(R.drawable.sidemenu);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setToolbarNavigationClickListener(null);
            backClickListenerSet = false;


        }
    }


    /**
     * Routes a drawer menu tap. Detail screens open SecondDetailActivity with one boolean extra
     * naming the section, under a fade transition; dashboard and favourites swap fragments in
     * place; logout depends on whether the user is a guest.
     */
    private void handleNavigationItem(int id)
    {
        switch (id) {
            case R.id.nav_inquiries:
                Intent intent2 = new Intent(this, SecondDetailActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("INQUIRIES_FEEDBACK", true);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.nav_quick_links:
                Intent intentt = new Intent(this, SecondDetailActivity.class);
                Bundle bundlee = new Bundle();
                bundlee.putBoolean("QUICK_LINKS", true);
                intentt.putExtras(bundlee);
                startActivity(intentt);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;

            case R.id.nav_news:
                Intent intent3 = new Intent(this, SecondDetailActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("FILTER_NEWS", true);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.nav_redeem:
                Intent intent4 = new Intent(this, SecondDetailActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putBoolean("REDEEM", true);
                intent4.putExtras(bundle4);
                startActivity(intent4);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            // Runs only when the dashboard is not already showing. Retailers get the dashboard tab
            // checked and the first checked of deals or profile cleared. Other users, whose bottom
            // menu has no dashboard tab, get the first checked of home, categories, deals, near-by
            // and search cleared.
            case R.id.nav_dashboard:
                DashboardFragment dashboardFragment = new DashboardFragment();
                if (!(getCurrentFragment() instanceof DashboardFragment)) {
                    replaceFragment(dashboardFragment, false);
                    if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
                        bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setChecked(true);
                        bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setCheckable(true);
                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_deals).isChecked()) {

                            bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(false);
                            bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setCheckable(false);

                        }else if (bottomNavigationView.getMenu().findItem(R.id.navigation_profile).isChecked()) {
                            bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setChecked(false);
                            bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setCheckable(false);

                        }
                    }else {
                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_home).isChecked()){
                            bottomNavigationView.getMenu().findItem(R.id.navigation_home).setChecked(false);
                            bottomNavigationView.getMenu().findItem(R.id.navigation_home).setCheckable(false);

                        }
                        else if (bottomNavigationView.getMenu().findItem(R.id.navigation_categories).isChecked()){
                            bottomNavigationView.getMenu().findItem(R.id.navigation_categories).setChecked(false);
                            bottomNavigationView.getMenu().findItem(R.id.navigation_categories).setCheckable(false);
                        }
                        else if (bottomNavigationView.getMenu().findItem(R.id.navigation_deals).isChecked()){
                            bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(false);
                            bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setCheckable(false);
                        }
                        else if (bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).isChecked()){
                            bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).setChecked(false);
                            bottomNavigationView.getMenu().findItem(R.id.navigation_near_by).setCheckable(false);
                        }
                        else if (bottomNavigationView.getMenu().findItem(R.id.navigation_search).isChecked()){
                            bottomNavigationView.getMenu().findItem(R.id.navigation_search).setChecked(false);
                            bottomNavigationView.getMenu().findItem(R.id.navigation_search).setCheckable(false);
                        }

                    }
                }
                break;


            // Favourites is shown with the deals tab marked as checked.
            case R.id.nav_favourite:
                FavoriteDealFragment fragmentFavorite = new FavoriteDealFragment();

                if (!(getCurrentFragment() instanceof FavoriteDealFragment)) {
                    replaceFragment(fragmentFavorite, false);

                    bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(true);
                }
                break;


            case R.id.nav_setting:
                Intent intent5 = new Intent(this, SecondDetailActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putBoolean("USER_SETTINGS", true);
                intent5.putExtras(bundle5);
                startActivity(intent5);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.nav_logout:
                // A guest has no session to end: the flags are cleared and LoginActivity opens
                // directly. The WelcomeDialog is built but not shown.
                if (currentUser.getUserId()==-1){
                    Dialog dialog = new WelcomeDialog(this, new WelcomeDialog.WelcomeDialogListener() {
                        @Override
                        public void onResult(Boolean confirmed) {
                            if (confirmed){
                            }
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    preference.setLoggedIn(false);
                    preference.setGuest(false);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else {
                    // A signed-in user must confirm first. After confirming, the stored session
                    // (favourite ids as an empty list, user, access token, deal list and both
                    // flags) is cleared 500 ms later on the main thread, then this screen finishes
                    // and LoginActivity opens.
                    Dialog dialog = new ConfirmLogoutDialog(this, new ConfirmLogoutDialog.ConfirmLogoutListener() {
                        @Override
                        public void onResult(Boolean confirmed) {
                            if (confirmed) {
                                if (currentUser.getUserId()!=-1){
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<String> dealIds= new ArrayList<>();

                                        preference.setFavoriteDealIds(dealIds);
                                        preference.setUser((UserProfile) null);
                                        preference.setAccessToken(null);
                                        preference.setDealList(null);
                                        preference.setGuest(false);
                                        preference.setLoggedIn(false);


                                        finish();
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                }, 500);
                            }
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.show();
                }

                break;

            // Unknown ids, such as the footer items, return before the drawer is closed, so the
            // drawer stays open for them.
            default:
                return;
        }
        // Runs after every handled case, including ones that start another activity.
        drawerLayout.closeDrawer(GravityCompat.START);
    }


    /**
     * Always returns true so the tapped drawer item is shown as selected; the routing is in
     * handleNavigationItem.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        handleNavigationItem(id);

        return true;
    }


    /**
     * Order of checks: an open drawer is closed first. A retailer on the dashboard goes back to
     * deals. A non-retail user on the deal listing, search, categories, near-by or dashboard goes
     * back to home. Only from the start tab, or from any other fragment, does the default back
     * handling run.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
            if (getCurrentFragment() instanceof DashboardFragment){

                showDeals();
            }else {
                super.onBackPressed();
            }

        }else {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ListingDealFragment) {

                showHome();

            }
            else if (getCurrentFragment() instanceof SearchFragment || getCurrentFragment() instanceof CategoriesFragment || getCurrentFragment() instanceof NearByFragment || getCurrentFragment() instanceof DashboardFragment) {

                showHome();

            } else {

                super.onBackPressed();
            }
        }
    }

    /**
     * Builds the screen once per instance; listeners and the drawer header are wired later, in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        setSupportActionBar(toolbar);
        setToolbarTitle(toolbar, null);
        // Cancels all WorkManager work queued by the app each time this screen is created.
        WorkManager.getInstance().cancelAllWork();

        initViews();

        // Menus are inflated at runtime by user kind. The guest check is made before the retailer
        // check, so a guest always gets the guest menus whatever its user type.
        if (preference.getUser()!=null) {
            currentUser = preference.getUser();
            if (currentUser.getUserId().toString().equalsIgnoreCase("-1")){
                //set menu for guest
                bottomNavigationView.inflateMenu(R.menu.navigation_guest);
                navigationView.inflateMenu(R.menu.activity_guest_drawer);
            } else {
                //set menu for employee or retailer

                if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
                    navigationView.inflateMenu(R.menu.activity_main_company_drawer);
                    bottomNavigationView.inflateMenu(R.menu.navigation_retailer);
                }else {
                    navigationView.inflateMenu(R.menu.activity_main_user_drawer);
                    bottomNavigationView.inflateMenu(R.menu.navigation);
                }
            }
        }

        // Counters and copyright in the drawer menu footer
        visitorsText = ((TextView)((LinearLayout)navigationView.getMenu().findItem(R.id.nav_footer_middle1).getActionView()).findViewById(R.id.tv_visitors));
        dealsText = ((TextView)((LinearLayout)navigationView.getMenu().findItem(R.id.nav_footer_middle2).getActionView()).findViewById(R.id.tv_deals));
        copyrightText = ((TextView)((LinearLayout)navigationView.getMenu().findItem(R.id.nav_footer_bottom).getActionView()).findViewById(R.id.logout));

        // Retailers start on deals and everyone else on home. setHomeToolbar(false) then sets the
        // drawer icon and unlocks the drawer.
        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")){
            ListingDealFragment listingDealFragment = new ListingDealFragment() ;

            showDeals();
        }else {
            homeFragment = new NewHomeFragment();
            showHome();
        }
        setHomeToolbar(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }



    /**
     * Handles the toolbar home button. In drawer mode it refreshes the header, opens the drawer
     * and fills the footer counts. Counts are stored as strings and formatted with grouping in
     * English, so "1234567" shows as "1,234,567" even under an Arabic locale. A null or empty
     * count leaves the old text, and a non-numeric string makes Long.parseLong throw. In back mode
     * it locks the drawer and behaves like a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            updateUserInfo();
            if (!backClickListenerSet) {
                drawerLayout.openDrawer(GravityCompat.START);
                if (preference.getVisitorsCount()!=null&&!preference.getVisitorsCount().isEmpty()){
                    visitorsText.setText(String.format(Locale.ENGLISH,"%,d",Long.parseLong(preference.getVisitorsCount())));
                }
                if (preference.getDealsCount()!=null&&!preference.getDealsCount().isEmpty()){
                    dealsText.setText(String.format(Locale.ENGLISH,"%,d",Long.parseLong(preference.getDealsCount())));
                }
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                copyrightText.setText(getString(R.string.side_copyrights,String.valueOf(year)));

            }else {

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                onBackPressed();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs on every return to this screen. A pending restart flag is cleared before
     * restartActivity, so the relaunched instance does not restart again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (preference.isRestartRequired()){
            preference.setRestartRequired(false);
            restartActivity();
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(5f);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setStatusBarColor(R.color.black);

        // Listeners are set again on every resume. The bottom-bar listener is attached only after
        // onCreate has already chosen the start tab, so that first selection does not pass through
        // bottomNavListener.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavListener);

        View headerView = navigationView.getHeaderView(0);
        userImage = (ImageView) headerView.findViewById(R.id.imageViewUser);
        userNameText = (TextView) headerView.findViewById(R.id.textViewUserName);
        userTypeText = (TextView) headerView.findViewById(R.id.textViewUserType);


        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserHeaderClick();
            }
        });
        // User photo with a placeholder, or the placeholder alone when there is no photo
        RequestBuilder<android.graphics.drawable.Drawable> userImageRequest;
        // With a photo URL, both the disk and memory caches are skipped, so a photo replaced at
        // the same URL is downloaded again; the placeholder shows while it loads. Without a URL,
        // only the placeholder drawable is loaded.
        if (currentUser.getImageUrl()!=null&&!currentUser.getImageUrl().isEmpty()) {
            userImageRequest = Glide
                    .with(getApplicationContext())
                    .load(currentUser.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.user_placeholder);
        } else {
            userImageRequest = Glide
                    .with(getApplicationContext())
                    .load(Integer.valueOf(R.drawable.user_placeholder));
        }
        userImageRequest.into(userImage);

        // A new toggle is built and added as a drawer listener on each resume, replacing the one
        // from initViews. Its icon opens the drawer until setHomeToolbar switches it to back mode.
        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerElevation(0);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();
        drawerToggle.setHomeAsUpIndicator(R.drawable.sidemenu);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View drawerView) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // After returning, for example from ProfileActivity, a retailer's tab check mark is
        // matched to the fragment now showing, and a leftover profile check is cleared.
        if (currentUser.getUserType()!=null&& currentUser.getUserType().equalsIgnoreCase("retail_user")) {

            if (getCurrentFragment() instanceof ListingDealFragment) {
                bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(true);
                bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setCheckable(true);
            }
            else if (getCurrentFragment() instanceof DashboardFragment) {
                bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setChecked(true);
                bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setCheckable(true);
            } else if (bottomNavigationView.getMenu().findItem(R.id.navigation_profile).isChecked()) {

                bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setChecked(false);
                bottomNavigationView.getMenu().findItem(R.id.navigation_profile).setCheckable(false);

            }
        }
    }

}
