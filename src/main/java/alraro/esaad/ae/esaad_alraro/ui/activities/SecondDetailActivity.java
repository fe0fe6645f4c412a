/*
 * Hosts one of many secondary screens, picking a fragment from boolean flags in the launching
 * intent. onCreate sets up the toolbar with an up arrow and elevation, then walks the flags in a
 * fixed order and shows the first match, with the map location fragment as the fallback. The back
 * key and the toolbar up arrow share one path through onBackPressed, which either pops the
 * fragment stack kept by BaseActivity or closes the screen with a fade.
 */
package alraro.esaad.ae.esaad_alraro.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.SearchResultFragment;
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.ListingDealFragment;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.HappinessMeterFragment;
import alraro.esaad.ae.esaad_alraro.ui.home.news.NewsFilterFragment;
import alraro.esaad.ae.esaad_alraro.ui.home.news.NewsListingSearchFragmentNew;
import alraro.esaad.ae.esaad_alraro.ui.user.forgotPassword.ForgetUserFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.profile.UserMapLocationFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher.RedeemDealFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.settings.LanguageFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.settings.SettingsFragmentLatest;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.about.AboutFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.changePassword.ChangePasswordFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.contact.ContactUsFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard.DashboardFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.InquiriesFragmentNew;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.partners.PartnersFacilitiesFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.privacy.PrivacyPolicyFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links.QuickLinksFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links.UserGuideFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.SuccessStoriesFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.terms.TermsConditionFragment;

/**
 * The layout is supplied to BaseActivity through getLayoutResId and getTitleText instead of being
 * set in onCreate.
 */
public class SecondDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_second_detail;
    }

    /**
     * Assigned in onCreate and handed to the support action bar.
     */
    Toolbar toolbar;

    @Override
    public void onBackPressed() {

        // Navigate back inside the fragment stack, otherwise close the screen with a fade
        if (fragmentStack.size() - 1 > 1 || fragmentStack.size() - 1 == 0) {
            // With size 1 or 3 or more this branch pops; for example size 3 gives 3 - 1 = 2, which
            // is greater than 1.
            popFragment();
        } else {
            // Reached when the stack size is exactly 2, or 0, where 0 - 1 = -1 matches neither
            // test.
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar must be looked up after super.onCreate, so the layout from getLayoutResId is
        // already in place.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitle(toolbar, (String) null);
        // getSupportActionBar is only non-null after setSupportActionBar, so these calls depend on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setBarColor(R.color.black);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(5.0F);

        Fragment fragment = null;

        // The intent must carry an extras bundle; a missing key reads as false, so the first true
        // flag in this order wins.
        if (getIntent().getExtras().getBoolean("DASHBOARD")) {
            fragment = new DashboardFragment();
        } else if (getIntent().getExtras().getBoolean("ABOUT")) {
            fragment = new AboutFragment();
        } else if (getIntent().getExtras().getBoolean("SUCCESS_STORIES")) {
            fragment = new SuccessStoriesFragment();
        } else if (getIntent().getExtras().getBoolean("CHANGE_PASSWORD")) {
            fragment = new ChangePasswordFragment();
        } else if (getIntent().getExtras().getBoolean("TERMS")) {
            fragment = new TermsConditionFragment();
        } else if (getIntent().getExtras().getBoolean("PRIVACY")) {
            fragment = new PrivacyPolicyFragment();
        } else if (getIntent().getExtras().getBoolean("USER_GUIDE")) {
            fragment = new UserGuideFragment();
        } else if (getIntent().getExtras().getBoolean("FILTER_NEWS")) {
            fragment = new NewsListingSearchFragmentNew();
        } else if (getIntent().getExtras().getBoolean("NEWS_FILTER")) {
            fragment = new NewsFilterFragment();
        } else if (getIntent().getExtras().getBoolean("FILTER_APPLIED")) {
            fragment = new SearchResultFragment();
        } else if (getIntent().getExtras().getBoolean("FILTER_DEAL")) {
            fragment = new ListingDealFragment();
        } else if (getIntent().getExtras().getBoolean("FORGOT_USER")) {
            fragment = new ForgetUserFragment();
        } else if (getIntent().getExtras().getBoolean("USER_SETTINGS")) {
            fragment = new SettingsFragmentLatest();
        } else if (getIntent().getExtras().getBoolean("LANGUAGE")) {
            fragment = new LanguageFragment();
        } else if (getIntent().getExtras().getBoolean("INQUIRIES_FEEDBACK")) {
            fragment = new InquiriesFragmentNew();
        } else if (getIntent().getExtras().getBoolean("PARTNER_PRIVILEGES")) {
            fragment = new PartnersFacilitiesFragment();
        } else if (getIntent().getExtras().getBoolean("REDEEM")) {
            // REDEEM here and REDEEM_VOUCHER below both open RedeemDealFragment; REDEEM is checked
            // first.
            fragment = new RedeemDealFragment();
        } else if (getIntent().getExtras().getBoolean("QUICK_LINKS")) {
            fragment = new QuickLinksFragment();
        } else if (getIntent().getExtras().getBoolean("REDEEM_VOUCHER")) {
            fragment = new RedeemDealFragment();
        } else if (getIntent().getExtras().getBoolean("CONTACT_US")) {
            fragment = new ContactUsFragment();
        } else if (getIntent().getExtras().getBoolean("HAPPINESS_METER")) {
            fragment = new HappinessMeterFragment();
        } else {
            // Shown when none of the flags above is true, including when the extras bundle has
            // none of these keys.
            fragment = new UserMapLocationFragment();

        }
        if (fragment != null)
        replaceFragment(fragment, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.second_main, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // After onBackPressed the method does not return, so it still reaches the super call at
        // the end.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Returning true marks location and search as handled, so the superclass never sees them;
        // no action follows.
        if (id == R.id.action_location) {
            return true;
        }

        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getTitleText() {
        // An empty title keeps the toolbar blank, matching the null title set in onCreate.
        return "";
    }


}
