/*
 * The fragment picks the animation file by the current language and starts it looping as soon as
 * its view is made.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;

/** The user guide's walkthrough animation (UserGuideActivity's), played over and over. */
public class UserGuideFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_guide;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.user_guide_title));
        LottieAnimationView animation = view.findViewById(R.id.lottie_animation);
        // Only the language code ar, in any case, gets the Arabic file; every other language gets
        // the other one.
        animation.setAnimation(BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar") ? "arabic_animation3.json" : "updatedWalkthrough.json");
        // INFINITE repeats the animation until it or its view is stopped.
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.playAnimation();
    }
}
