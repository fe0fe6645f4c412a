/*
 * Shows the launch screen, requests a token from the server, derives a session key from it and
 * then asks the view model for a version check. The version result either opens a non-cancelable
 * update dialog that links to the store, or schedules navigation after 5000 ms. A network-type
 * failure of the token call also schedules navigation, while any other failure only shows a toast.
 * Navigation is one NavigateRunnable posted on one Handler and tracked by navigationPending, so
 * onStart can reschedule it and onStop can cancel it. navigateNext then picks the next screen from
 * stored preferences and finishes the splash.
 */
package alraro.esaad.ae.esaad_alraro.ui.activities;

import android.accounts.NetworkErrorException;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder;
import alraro.esaad.ae.esaad_alraro.api.client.ApiRequest;
import alraro.esaad.ae.esaad_alraro.api.model.ApiResponse2;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.LanguageActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links.UserGuideActivity;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.utils.ConfigHelper;
import alraro.esaad.ae.esaad_alraro.utils.SessionManager;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* this class is the splash activity of the application
* */
public class SplashActivity extends BaseActivity {
    /**
     * Static flags that other classes can read: fetchStarted turns true as soon as fetchConfig
     * runs, configLoaded only after a successful token response. Being static, they outlive this
     * activity instance.
     */
    public static boolean fetchStarted = false, configLoaded = false;
    /**
     * serverToken holds the raw token and sessionKey is derived from it; when a response carries
     * no token, both keep whatever value they held before.
     */
    public static String sessionKey,serverToken;
    /**
     * Set when the update dialog is shown; once true, onResume builds and shows the dialog again
     * on each later resume.
     */
    private boolean updateDialogPending = false;
    private AlertDialog updateDialog;
    ApiRequest apiCall;
    UserProfile userAccount;
    /**
     * Every post and cancel goes through this one handler with the same runnable instance, so
     * removeCallbacks matches the pending post.
     */
    private final Handler uiHandler = new Handler();
    private final NavigateRunnable navigateRunnable = new NavigateRunnable();
    /**
     * True while a navigation post is scheduled; onStart uses it to repost after a stop, and
     * NavigateRunnable clears it when it runs.
     */
    private boolean navigationPending = false;
    private RegistrationViewModel viewModel;
    private ConfigHelper configHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Dialog dialog = new Dialog(this);
        Handler handler=new Handler();
        viewModel = ViewModelProviders.of(SplashActivity.this).get(RegistrationViewModel.class);
        // Starts the asynchronous token request; the version check below is only requested after
        // that request succeeds.
        fetchConfig();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.black));// set status bar color
        }
        // A null response, a status code other than "200", or no update available all lead to
        // scheduled navigation after 5000 ms.
        viewModel.getVersionResponse().observe(this, versionResponse -> {
            if(versionResponse!=null&&versionResponse.getStatus().getCode().equalsIgnoreCase("200")&&versionResponse.getData().isUpdateAvailable()){//have new update
                showUpdateDialog();
            }else{
                navigationPending = true;
                uiHandler.postDelayed(navigateRunnable,5000);
            }
        });
    }


    /**
     * if there's a new update will be shown as dailog
     */
    private void showUpdateDialog(){
        // Builds the dialog from its own layout with a single neutral button that opens the store
        // listing through the market scheme, falling back to the web URL when no app handles that
        // scheme.
        updateDialogPending = true;
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setView(dialogView);
         updateDialog = builder.create();
        updateDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.profile_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        updateDialog.show();
        // Calling setCancelable after show still applies, so the back key and outside touches do
        // not dismiss the dialog.
        updateDialog.setCancelable(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the dialog when the user comes back to this screen, for example from the store.
        if (updateDialogPending && updateDialog != null) {
            showUpdateDialog();
        }
    }

    /*
     * Using to initialize some data through network calls
     * */
    public void fetchConfig() {
        fetchStarted = true;
        configHelper = new ConfigHelper(SplashActivity.this);
        // The helper is initialized before the API client and the token request are built.
        configHelper.initialize();

            apiCall = new ApiClientBuilder(this).getApiRequest();
            Call<ApiResponse2> call = apiCall.fetchToken(ConfigHelper.TOKEN_PARAM);
            call.enqueue(new Callback<ApiResponse2>() {
                @Override
                public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {

                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null && response.body().getToken() != null ) {
                                serverToken = response.body().getToken();

                                // Combines the token with the KEY_* constants from ConfigHelper to
                                // form the session key.
                                sessionKey = ConfigHelper.generateSessionKey(ConfigHelper.KEY_BASE, response.body().getToken(), ConfigHelper.KEY_NUMBER, ConfigHelper.KEY_SUFFIX);
                            }
                            // Runs even when no token arrived, in which case the previous static
                            // sessionKey (null on a first run) is stored.
                            SessionManager.getInstance().setSessionKey(sessionKey);
                            configLoaded = true;
                            // Sends the platform name, the device id and a fixed version string;
                            // the observer registered in onCreate handles the answer.
                            viewModel.checkVersion("Android", AppUtils.getDeviceId(getApplicationContext()),"1.9");
                        } catch (Exception e) {
                            Toast.makeText(SplashActivity.this, e + "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                        // An unsuccessful HTTP response shows the error body text; no navigation
                        // is scheduled here either.
                        Toast.makeText(SplashActivity.this, response.errorBody().string().toString(), Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            Toast.makeText(SplashActivity.this, e + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                }


                @Override
                public void onFailure(Call<ApiResponse2> call, Throwable e) {
                    // Timeouts, unknown hosts, refused connections and NetworkErrorException are
                    // treated as offline: navigation goes ahead after 5000 ms without a session
                    // key or a version check.
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof NetworkErrorException || e instanceof ConnectException) {
                        navigationPending = true;
                        uiHandler.postDelayed(navigateRunnable,5000);
                    } else {
                        Toast.makeText(SplashActivity.this, "Service failure", Toast.LENGTH_LONG).show();
                    }
                }
            });

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing the callback first leaves exactly one pending post, and the full 5000 ms delay
        // starts over.
        if (navigationPending) {
            uiHandler.removeCallbacks(navigateRunnable);
            uiHandler.postDelayed(navigateRunnable,5000);
        }
    }

    /**
     * A single instance is kept in a field so that removeCallbacks can find the same object that
     * was posted.
     */
    private class NavigateRunnable implements Runnable {
        @Override
        public void run() {
            navigationPending = false;
            navigateNext();
        }
    }

    private void navigateNext() {
        // recreate() does not end this method, so the checks below still run.
        if(appPreferences.isRecreateRequired()){
                recreate();
        }
        if (appPreferences.getUserProfile() != null) {
            userAccount = appPreferences.getUserProfile();
        }
        // Stops here if the activity is already finishing, so no second screen is started.
        if (isFinishing()) {
            return;
        }
        // No language chosen opens LanguageActivity. With a language and a stored profile,
        // NavBarActivity opens on a cleared task. Without a profile, "user_first_time" not equal
        // to "true" opens UserGuideActivity, and "true" saves a guest profile before opening
        // NavBarActivity.
        if (appPreferences.isLanguageSelected()) {
            if (userAccount != null) {
                startActivity(new Intent(getApplicationContext(), NavBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
            } else {
                String user_first_time = AppUtils.getPreference(this, "user_first_time", "");
                if(!user_first_time.equalsIgnoreCase("true")){
                    startActivity(new Intent(getApplicationContext(), UserGuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else {
                    // The guest profile gets id -1 and type "guest" and is saved, so the next
                    // launch takes the stored-profile branch.
                    UserProfile profile = new UserProfile();
                    profile.setId(-1);
                    profile.setNameEn(getString(R.string.guest_en));
                    profile.setNameAr(getString(R.string.guest_ar));
                    profile.setType("guest");
                    appPreferences.saveUserProfile(profile);
                    startActivity(new Intent(getApplicationContext(), NavBarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        } else {
            Intent intent = new Intent(this, LanguageActivity.class);
            startActivity(intent);
        }
        // Reached on every path that passed the isFinishing check, which removes the splash from
        // the back stack.
        finish();
    }

    @Override
    protected void onStop() {
        // Cancels the pending post while the screen is hidden; navigationPending stays true so
        // onStart can reschedule it.
        uiHandler.removeCallbacks(navigateRunnable);
        super.onStop();
    }

    @Override
    protected String getScreenName() {
        return "Splash";
    }
}
