/*
 * Hosts either the news detail fragment or the forgot-user fragment, chosen by boolean extras in
 * the launching intent. Back presses pop fragments through the fragment list inherited from
 * BaseActivity, or close the activity with a fade transition.
 */
package alraro.esaad.ae.esaad_alraro.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.ui.home.news.NewsDetailFragment;
import alraro.esaad.ae.esaad_alraro.ui.user.forgotPassword.ForgetUserFragment;

/**
 * this activity will be used only in the navigation of news details and forgot user
 * */
public class ThirdDetailActivity extends BaseActivity {


    @Override
    public void onBackPressed() {
        // Pops when the list holds one entry or more than two, and closes the activity when it
        // holds zero or two. For example, size 3 pops, leaving 2, and the next back press closes
        // the activity.
        if(fragmentList.size()-1>1 || fragmentList.size()-1==0){
            popFragment();
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, or getExtras() returns null and this line throws.
        // NEWS_DETAIL wins if both flags are set, and with neither set no fragment is added.
        if(getIntent().getExtras().getBoolean("NEWS_DETAIL")){
            addFragment(new NewsDetailFragment(),false);
        }
        else if(getIntent().getExtras().getBoolean("FORGOT_USER")){
            addFragment(new ForgetUserFragment(),false);
        }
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
        // The up button goes through onBackPressed, then falls through to the super call at the
        // end.
        if(id==android.R.id.home){
            onBackPressed();
        }
        // Location and search items are consumed without doing anything.
        if (id == R.id.action_location) {
            return true;
        }
        if (id==R.id.action_search){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected String getScreenName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_detail;
    }
}
