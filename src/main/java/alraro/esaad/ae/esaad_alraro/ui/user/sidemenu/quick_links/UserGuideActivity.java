/*
 * Runs a four-page walkthrough played from one Lottie animation split into 150-frame segments,
 * with four dot images marking the current page. Forward steps come from the next button, from
 * swipes and from the animator listener. Each time a segment finishes, advancePage is posted and
 * plays the next one, so the guide moves on by itself. A backward swipe replays the previous
 * segment in reverse and sets reversing, which changes how the following advancePage behaves.
 * After the last page, or on skip, the activity closes if it was opened from quick links;
 * otherwise it starts NavBarActivity in a fresh task, saving a guest profile first if none is
 * stored.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class UserGuideActivity extends BaseActivity implements View.OnClickListener, Animator.AnimatorListener {
    CustomTextView guide_skip;
    ImageView guide_next;
    LottieAnimationView lottie_animation;
    ImageView first_animation;
    ImageView second_animation;
    ImageView third_animation;
    ImageView fourth_animation;

    /**
     * True only when the launching intent carries USER_GUIDE set to true. It decides between
     * finish and a NavBarActivity launch at the end and on skip.
     */
    private boolean fromQuickLinks;
    /**
     * Set by goPrevious and cleared by the next advancePage. While it is set, advancePage replays
     * a lead-in instead of starting a fresh segment.
     */
    boolean reversing = false;
    /**
     * Ranges from 1 to 4 and names the page whose dot is selected. Forward segment n spans frames
     * 150*(n-1) to 150*n, for example page 3 is 300 to 450.
     */
    int currentPage = 1;

    @Override
    protected String getScreenTitle() {
        return "User Guide";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String languageCode = BaseApplication.localeHelper.getLanguage();
        // For Arabic the next arrow is mirrored horizontally and a separate animation asset is
        // loaded; any other language uses the default asset.
        if (languageCode.equalsIgnoreCase("ar")) {
            guide_next.setScaleX(-1);
            lottie_animation.setAnimation("arabic_animation3.json");
        } else {
            lottie_animation.setAnimation("updatedWalkthrough.json");
        }
        // The view fields must already be bound when super.onCreate returns, since they are used
        // here and in setupViews.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("USER_GUIDE")) {
                fromQuickLinks = getIntent().getExtras().getBoolean("USER_GUIDE");
            }
        }
        // setupViews starts the first segment and registers the listener that drives the automatic
        // advance.
        setupViews();
        setupTouchListener();
    }

    /**
     * The lint suppression covers attaching an OnTouchListener without a matching performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        lottie_animation.setOnTouchListener(new TouchGestureListener(this) {
            @Override
            public void onSwipeTop() {
                super.onSwipeTop();
            }

            // Swipe direction follows reading direction. In Arabic a left swipe goes back and a
            // right swipe goes forward, the opposite of other languages.
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar"))
                    goPrevious();
                else
                    onNextClicked();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar"))
                    onNextClicked();
                else
                    goPrevious();
            }

            @Override
            public void onSwipeBottom() {
                super.onSwipeBottom();
            }
        });
    }

    /**
     * Steps back one page by playing the previous forward segment at speed -1. For example, from
     * page 3 the second dot becomes selected and the third unselected, frames 300 to 450 play
     * backwards, currentPage becomes 2 and reversing is set. When that reverse playback ends, the
     * listener calls advancePage. On page 1 only the speed changes and nothing plays.
     */
    private void goPrevious() {
        lottie_animation.setSpeed(-1);
        switch (currentPage) {
            case 2:
                first_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                second_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                second_animation.setTag(R.drawable.rating_page_dot_unselected);
                first_animation.setTag(R.drawable.rating_page_dot_selected);
                lottie_animation.setMinAndMaxFrame(150, 300);
                lottie_animation.playAnimation();
                reversing = true;
                currentPage = 1;
                break;
            case 3:
                second_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                third_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                third_animation.setTag(R.drawable.rating_page_dot_unselected);
                second_animation.setTag(R.drawable.rating_page_dot_selected);
                lottie_animation.setMinAndMaxFrame(300, 450);
                lottie_animation.playAnimation();
                reversing = true;
                currentPage = 2;
                break;
            case 4:
                third_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                fourth_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                fourth_animation.setTag(R.drawable.rating_page_dot_unselected);
                third_animation.setTag(R.drawable.rating_page_dot_selected);
                lottie_animation.setMinAndMaxFrame(450, 600);
                lottie_animation.playAnimation();
                reversing = true;
                currentPage = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Skip repeats the exit logic of advancePage's last page: it closes when opened from quick
     * links, otherwise it goes to NavBarActivity and stores a guest profile first if no user is
     * saved.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_skip:
                if (fromQuickLinks) {
                    finish();
                } else {
                    Intent intent;
                    // The guest profile has user ID -1, localized guest names and type "guest", so
                    // a stored user exists before NavBarActivity starts.
                    if (userPreferences.getUser() != null) {
                        intent = new Intent(getApplicationContext(), NavBarActivity.class);
                    } else {
                        UserProfile userProfile = new UserProfile();
                        userProfile.setUserId(Integer.valueOf(-1));
                        userProfile.setNameEn(getString(R.string.guest_en));
                        userProfile.setNameAr(getString(R.string.guest_ar));
                        userProfile.setUserType("guest");
                        userPreferences.saveUser(userProfile);
                        intent = new Intent(getApplicationContext(), NavBarActivity.class);
                    }
                    // NEW_TASK with CLEAR_TASK removes this activity and everything beneath it, so
                    // Back from NavBarActivity does not return to the guide.
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    // Written only on this non-quick-links path, never when the guide simply
                    // finishes.
                    AppUtils.savePreference(this, "user_first_time", "true");
                }
                break;
            case R.id.guide_next:
                onNextClicked();
                break;
        }
    }

    private void onNextClicked() {
        advancePage();
    }

    /**
     * Moves forward one page. On a normal step it swaps the dots, plays the next 150-frame segment
     * and returns at once. If the last move was a reverse, it advances the page again without
     * updating the tags and starts the segment 45 frames before its usual start. For example,
     * after going back from page 2 the reverse ends on page 1, and this call moves to page 2 again
     * and plays frames 105 to 300. Those branches fall through to the playAnimation after the
     * switch.
     */
    private void advancePage() {
        // Speed is reset to 1 on every call because goPrevious leaves it at -1.
        lottie_animation.setSpeed(1);
        switch (currentPage) {
            case 1:
                if (!reversing) {
                    first_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                    second_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                    first_animation.setTag(R.drawable.rating_page_dot_unselected);
                    second_animation.setTag(R.drawable.rating_page_dot_selected);
                    lottie_animation.setMinAndMaxFrame(150, 300);
                    lottie_animation.playAnimation();
                    currentPage = 2;
                    return;
                } else {
                    currentPage = 2;
                    reversing = false;
                    first_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                    second_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                    lottie_animation.setMinAndMaxFrame(105, 300);
                }
                break;
            case 2:
                if (!reversing) {
                    second_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                    third_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                    second_animation.setTag(R.drawable.rating_page_dot_unselected);
                    third_animation.setTag(R.drawable.rating_page_dot_selected);
                    lottie_animation.setMinAndMaxFrame(300, 450);
                    lottie_animation.playAnimation();
                    currentPage = 3;
                    return;
                } else {
                    currentPage = 3;
                    reversing = false;
                    second_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                    third_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                    lottie_animation.setMinAndMaxFrame(255, 450);
                }
                break;
            case 3:
                if (!reversing) {
                    third_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                    fourth_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                    third_animation.setTag(R.drawable.rating_page_dot_unselected);
                    fourth_animation.setTag(R.drawable.rating_page_dot_selected);
                    lottie_animation.setMinAndMaxFrame(450, 600);
                    lottie_animation.playAnimation();
                    currentPage = 4;
                    return;
                } else {
                    currentPage = 4;
                    reversing = false;
                    third_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                    fourth_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
                    lottie_animation.setMinAndMaxFrame(405, 600);
                }
                break;
            // Page 4 has no further segment. With reversing set nothing happens; otherwise the
            // guide ends here.
            case 4:
                if (!reversing) {
                    if (fromQuickLinks) {
                        if (userPreferences.getUser() != null) {
                            if (userPreferences.getUser().getUserId() != null) {
                                userPreferences.getUser().getUserId().equals(-1);
                            }
                        }
                        finish();
                    } else {
                        Intent intent;
                        if (userPreferences.getUser() != null) {
                            intent = new Intent(getApplicationContext(), NavBarActivity.class);
                        } else {
                            UserProfile userProfile = new UserProfile();
                            userProfile.setUserId(Integer.valueOf(-1));
                            userProfile.setNameEn(getString(R.string.guest_en));
                            userProfile.setNameAr(getString(R.string.guest_ar));
                            userProfile.setUserType("guest");
                            userPreferences.saveUser(userProfile);
                            // When a guest is created on this path, a Crashlytics log line and a
                            // non-fatal exception record the event; the skip path in onClick does
                            // not log.
                            com.crashlytics.android.Crashlytics.log(Log.ERROR, "crash", "New user created");
                            com.crashlytics.android.Crashlytics.logException(new RuntimeException("New user created"));
                            intent = new Intent(getApplicationContext(), NavBarActivity.class);
                        }
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        AppUtils.savePreference(this, "user_first_time", "true");
                    }
                }
                // Returning here keeps the trailing playAnimation from running for page 4.
                return;
            default:
                return;
        }
        // Reached only from the reversing branches of pages 1 to 3, which set a new frame range
        // but do not start playback themselves.
        lottie_animation.playAnimation();
    }

    /**
     * Resets the dots to page 1, wires both buttons and turns looping off so that each segment
     * ends and fires the listener. It then plays frames 0 to 150. The listener is added after
     * playback starts, and its first end event advances to page 2.
     */
    private void setupViews() {
        first_animation.setBackgroundResource(R.drawable.rating_page_dot_selected);
        second_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
        third_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
        fourth_animation.setBackgroundResource(R.drawable.rating_page_dot_unselected);
        guide_skip.setOnClickListener(this);
        guide_next.setOnClickListener(this);
        lottie_animation.loop(false);
        lottie_animation.setMinAndMaxFrame(0, 150);
        lottie_animation.playAnimation();
        currentPage = 1;
        lottie_animation.addAnimatorListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Posting defers advancePage to a later message on the current thread's looper, so the next
     * segment is set up after the animator has finished dispatching this end event.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                advancePage();
            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Does the same as the single-argument form, so whichever overload the animator calls moves
     * the guide on.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                advancePage();
            }
        });
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }
}
