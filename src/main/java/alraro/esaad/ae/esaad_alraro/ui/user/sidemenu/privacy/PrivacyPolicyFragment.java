/*
 * Shows the privacy policy text for the current app language in one TextView. When the view is
 * created it reads the language from the locale helper, sets the toolbar title and gets a
 * RegistrationViewModel scoped to this fragment. It then asks the view model for the content keyed
 * "PRIVACY_POLICY" and observes the view model's content response, rendering its HTML into
 * textViewHtml. The options menu reuses the favourites menu without its search and filter items.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.privacy;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

public class PrivacyPolicyFragment extends BaseFragment{
    TextView textViewHtml;
    RegistrationViewModel viewModel;
    /**
     * Read once in onViewCreated and sent as the language of the content request.
     */
    String languageCode;

    @Override
    protected String getTitle() {
        return "Privacy policy";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content;
    }

    /**
     * Inflates the shared favourites menu, then drops search and filter; each is removed only when
     * findItem finds it in the inflated menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_favourite_fragment, menu);
        if (menu.findItem(R.id.action_search) != null) {
            menu.removeItem(R.id.action_search);
        }

        if (menu.findItem(R.id.action_filter) != null) {
            menu.removeItem(R.id.action_filter);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        languageCode = BaseApplication.localeHelper.getLanguage();
        setToolbarTitle(getString(R.string.nav_title_privacy));
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        userPreferences.getUser();
        if (userPreferences.getUser() != null) {
            userPreferences.getUser();
        }
        fetchPrivacyPolicy();
        // The observer is attached after the request has been sent. A null response is ignored and
        // leaves the text unchanged.
        viewModel.getContentResponse().observe(this, response -> {
            if (response != null){
                // The two-argument Html.fromHtml overload exists only from API 24 (N), so older
                // devices take the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textViewHtml.setText(Html.fromHtml(response.getData().getContent(), 63));
                } else {
                    textViewHtml.setText(Html.fromHtml(response.getData().getContent()));
                }
            }
        });
    }

    private void fetchPrivacyPolicy(){
        viewModel.fetchContent(languageCode, "PRIVACY_POLICY");
    }
}
