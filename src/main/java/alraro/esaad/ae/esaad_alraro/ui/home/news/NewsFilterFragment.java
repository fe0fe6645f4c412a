/*
 * Collects free text and hands it to a new SecondDetailActivity as FILTER_TEXT with FILTER_NEWS
 * set, then closes its own host activity.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;

/** The news filter: the words to look for; applying it opens the news that hold them. */
public class NewsFilterFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_filter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.search_filter));
        EditText text = view.findViewById(R.id.editTextTitle);
        view.findViewById(R.id.btn_search).setOnClickListener(v -> {
            // The typed text is read only when the button is tapped, so an empty field sends an
            // empty FILTER_TEXT.
            startActivity(new Intent(requireContext(), SecondDetailActivity.class)
                    .putExtra("FILTER_NEWS", true).putExtra("FILTER_TEXT", text.getText().toString()));
            // Finishing the host removes the filter form from the back stack, so back from the
            // results does not return to it.
            requireActivity().finish();
        });
    }
}
