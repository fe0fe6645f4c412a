/*
 * Each button passes a language code to choose. choose sets the code on the shared locale helper,
 * records in preferences that a language was picked, and then closes the host activity on both
 * paths.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.ui.activities.SplashActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.LanguageActivity;

/**
 * English or Arabic. On the first start the splash runs again in the chosen language; from the
 * settings the main screen restarts in it when it shows again.
 */
public class LanguageFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.profile_choose_lang));
        view.findViewById(R.id.btn_english).setOnClickListener(v -> choose("en"));
        view.findViewById(R.id.btn_arabic).setOnClickListener(v -> choose("ar"));
    }

    private void choose(String language) {
        BaseApplication.localeHelper.setLanguage(language);
        preferences.setLanguageSelected(true);
        // The host activity tells the two paths apart: LanguageActivity means the first start, and
        // any other host means the settings.
        if (getActivity() instanceof LanguageActivity) {
            // NEW_TASK with CLEAR_TASK empties the task first, so the splash starts a fresh stack
            // with no screen left from the old language.
            startActivity(new Intent(requireContext(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            preferences.setRestartRequired(true);
        }
        requireActivity().finish();
    }
}
