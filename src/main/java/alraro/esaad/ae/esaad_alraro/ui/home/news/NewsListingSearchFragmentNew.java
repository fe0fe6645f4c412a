/*
 * Asks RegistrationViewModel for news in the current language, using the host intent's
 * FILTER_TEXT, and shows the answer in a RecyclerView. The fragment's news list is shared by the
 * observer, which refills it, and the inner adapter, which reads it. A tapped row starts
 * ThirdDetailActivity with the whole News as NEWS_DATA. The filter menu item starts
 * SecondDetailActivity with NEWS_FILTER.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.News;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.activities.ThirdDetailActivity;

/**
 * The drawer's news: the backend's news (those matching the screen's FILTER_TEXT, when the filter
 * opened it); a row opens its details, the filter item the news filter.
 */
public class NewsListingSearchFragmentNew extends BaseFragment {

    /**
     * The adapter's only data source; the observer clears and refills it, so it always mirrors the
     * last result.
     */
    private final List<News> news = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_listing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the filter item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.news_title));
        RecyclerView list = view.findViewById(R.id.rv_news);
        TextView empty = view.findViewById(R.id.tv_no_news);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new NewsAdapter());
        RegistrationViewModel viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        // The progress indicator shown here is hidden only when the observer below fires.
        showProgress();
        // getStringExtra returns null when the screen was not opened with FILTER_TEXT, so an
        // unfiltered load passes null.
        viewModel.loadNews(BaseApplication.localeHelper.getLanguage(), requireActivity().getIntent().getStringExtra("FILTER_TEXT"));
        // Each result replaces the list wholesale; a null result or null data leaves it empty,
        // which shows tv_no_news and hides nothing else.
        viewModel.getNewsResult().observe(getViewLifecycleOwner(), result -> {
            hideProgress();
            news.clear();
            if (result != null && result.getData() != null) news.addAll(result.getData());
            list.getAdapter().notifyDataSetChanged();
            empty.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_favourite_fragment, menu);
        // The inflated menu_favourite_fragment resource includes action_search; removing it here
        // leaves the rest, including action_filter.
        menu.removeItem(R.id.action_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // Only the NEWS_FILTER flag is sent; the current filter text is not passed back to the
            // filter screen.
            startActivity(new Intent(requireContext(), SecondDetailActivity.class).putExtra("NEWS_FILTER", true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the outer news list directly, so it must be notified after every change to that list.
     */
    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row; views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_listing, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            News item = news.get(position);
            ((TextView) holder.itemView.findViewById(R.id.textViewTitle)).setText(item.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.textViewTitleDate)).setText(item.getDate());
            // The whole News object travels as the serializable NEWS_DATA extra, which
            // NewsDetailFragment reads back with getSerializableExtra.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(requireContext(), ThirdDetailActivity.class)
                    .putExtra("NEWS_DETAIL", true).putExtra("NEWS_DATA", item)));
        }

        @Override
        public int getItemCount() {
            return news.size();
        }
    }
}
