/*
 * Each tappable row opens SecondDetailActivity with a boolean extra naming the screen. The touch
 * switch reads and writes its state directly in preferences.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;

/** The drawer's settings: the language, the password (signed-in users) and the fingerprint login. */
public class SettingsFragmentLatest extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.settings_title));
        view.findViewById(R.id.tv_language).setOnClickListener(v -> open("LANGUAGE"));
        View changePassword = view.findViewById(R.id.tv_change_password);
        UserProfile user = preferences.getUser();
        // The row is hidden when there is no stored user, the id is null or the id is -1, so only
        // a real signed-in id shows it.
        changePassword.setVisibility(user == null || user.getUserId() == null || user.getUserId() == -1 ? View.GONE : View.VISIBLE);
        changePassword.setOnClickListener(v -> open("CHANGE_PASSWORD"));
        CompoundButton touchId = view.findViewById(R.id.switch_touch_id);
        // Only the text enable, in any case, checks the switch; disable, any other text or null
        // leaves it off.
        touchId.setChecked("enable".equalsIgnoreCase(preferences.getTouchIdStatus()));
        // The listener is set after setChecked so the initial state is not written back as a
        // change.
        touchId.setOnCheckedChangeListener((button, checked) -> preferences.setTouchIdStatus(checked ? "enable" : "disable"));
    }

    private void open(String flag) {
        Intent intent = new Intent(requireContext(), SecondDetailActivity.class);
        intent.putExtra(flag, true);
        startActivity(intent);
    }
}
