/*
 * A ViewModel scoped to this fragment fetches the content in the current language. Its LiveData
 * fills the one text view with the HTML once a response arrives.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.about;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

/** About the programme: the backend's "ABOUT_US" page, as the privacy and terms pages show theirs. */
public class AboutFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.about_title));
        TextView textViewHtml = view.findViewById(R.id.textViewHtml);
        RegistrationViewModel viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        viewModel.fetchContent(BaseApplication.localeHelper.getLanguage(), "ABOUT_US");
        // The observer is tied to the view's lifecycle, so no update reaches a destroyed view.
        viewModel.getContentResponse().observe(getViewLifecycleOwner(), response -> {
            // A null response or null data leaves the text as it was and shows no error.
            if (response != null && response.getData() != null) {
                // Compact mode separates block elements with single line breaks.
                textViewHtml.setText(Html.fromHtml(response.getData().getContent(), Html.FROM_HTML_MODE_COMPACT));
            }
        });
    }
}
