/*
 * Shows the terms-and-conditions text as HTML in textViewHtml. When the view is created, it reads
 * the current language, sets the toolbar title and gets a RegistrationViewModel. It then asks the
 * view model for content of type "TERMS_CONDITION" and observes the response LiveData, which fills
 * the text view. The options menu reuses a shared menu resource with its search and filter items
 * removed.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.terms;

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

public class TermsConditionFragment extends BaseFragment {

    TextView textViewHtml;
    RegistrationViewModel viewModel;

    String language;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    protected String getTitle() {
        return("Terms and Condition");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs viewModel and language, which are set in onViewCreated first. The result arrives
     * through getContentResponse, not as a return value.
     */
    private void loadTerms() {
        viewModel.loadContent(language, "TERMS_CONDITION");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_favourite_fragment, menu);

        // Each item is removed only if the inflated menu has it, so the other items of the shared
        // menu stay.
        if (menu.findItem(R.id.action_search) != null) {
            menu.removeItem(R.id.action_search);
        }
        if (menu.findItem(R.id.action_filter) != null) {
            menu.removeItem(R.id.action_filter);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before loadTerms, which passes it to the view model as the content language.
        language = BaseApplication.localeHelper.getLanguage();
        setToolbarTitle(getString(R.string.nav_title_terms));
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        dataManager.getUser();
        if (dataManager.getUser() != null) {
            dataManager.getUser();
        }
        loadTerms();

        // Observing with this fragment as owner ties updates to its lifecycle, and LiveData hands
        // over its latest value to a new observer.
        viewModel.getContentResponse().observe(this, result ->
        {
            // A null result leaves the current text unchanged.
            if (result != null) {
                // The flags overload of Html.fromHtml exists only from API 24, so older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    textViewHtml.setText(Html.fromHtml(result.getData().getContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textViewHtml.setText(Html.fromHtml(result.getData().getContent()));

                }
            }
        });
    }
}
