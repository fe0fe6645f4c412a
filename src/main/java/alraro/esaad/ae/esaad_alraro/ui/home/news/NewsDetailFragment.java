/*
 * Reads the News object serialized into the hosting activity's intent and copies its title, date
 * and description into three text views once the view exists.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.News;

/** One news item (its host's NEWS_DATA): title, date and text. */
public class NewsDetailFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host intent must carry NEWS_DATA, as the listing's row click puts it there; if the
        // extra is absent, news is null and the first getTitle call throws.
        News news = (News) requireActivity().getIntent().getSerializableExtra("NEWS_DATA");
        ((TextView) view.findViewById(R.id.textViewTitle)).setText(news.getTitle());
        ((TextView) view.findViewById(R.id.textViewTitleDate)).setText(news.getDate());
        ((TextView) view.findViewById(R.id.textViewInfoOverview)).setText(news.getDescription());
    }
}
