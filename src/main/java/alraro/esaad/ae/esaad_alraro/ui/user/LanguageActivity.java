/*
 * A host activity whose only work is to place LanguageFragment in its layout when it is created.
 */
package alraro.esaad.ae.esaad_alraro.ui.user;

import android.os.Bundle;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.settings.LanguageFragment;

/** The first start's language choice (the splash opens it until a language is chosen). */
public class LanguageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so the activity_language layout is in place; the flag
        // passed is false.
        replaceFragment(new LanguageFragment(), false);
    }
}
