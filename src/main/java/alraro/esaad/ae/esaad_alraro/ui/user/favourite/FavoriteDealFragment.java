/*
 * Loads the favourite deals once per view creation into a shared list that
 * SubCategoryFavDealListAdapter shows. A heart tap records the deal in removed and asks
 * DealViewModel to toggle it. When the toggle answer arrives, that deal leaves the list and its id
 * leaves the stored favourite ids. Row actions come back through the DealActionListener methods:
 * open, showLocation and call.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.favourite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubCategoryFavDealListAdapter;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CallDialog;

/**
 * The drawer's favourites: the signed-in user's favourite deals (the deal list of type
 * "favourite"), each opening its details, its directions or a call; the heart removes it.
 */
public class FavoriteDealFragment extends BaseFragment implements SubCategoryFavDealListAdapter.DealActionListener {

    /**
     * Backing list for the adapter; both observers change it, then call setDeals.
     */
    private final List<Deal> deals = new ArrayList<>();
    private SubCategoryFavDealListAdapter adapter;
    /**
     * The last deal whose heart was tapped; the favourite-response observer uses it to know what
     * to drop.
     */
    private Deal removed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favourite_deals;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.listing_deal_favourite));
        View noData = view.findViewById(R.id.tv_noDataFound);
        RecyclerView list = view.findViewById(R.id.rv_favourites);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        DealViewModel viewModel = ViewModelProviders.of(this).get(DealViewModel.class);
        // The heart callback ignores isFavourite and always records the deal and toggles it, since
        // every deal on this screen starts as a favourite.
        adapter = new SubCategoryFavDealListAdapter(requireActivity(), deals, 0, this, this, (isFavourite, deal) -> {
            removed = deal;
            viewModel.toggleFavourite(deal.getId(), deal.getCompanyId());
        });
        list.setAdapter(adapter);
        // A null response or a null deal list leaves the current list untouched; a real answer
        // replaces it, clears the adapter's loading state and sets the empty-text visibility.
        viewModel.getDealsResponse().observe(getViewLifecycleOwner(), response -> {
            if (response != null && response.getDeals() != null) {
                deals.clear();
                deals.addAll(response.getDeals());
                adapter.loading = false;
                adapter.setDeals(deals);
                noData.setVisibility(deals.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // Runs only after a heart tap has set removed and the answer has data; otherwise the list
        // is left unchanged.
        viewModel.getFavouriteResponse().observe(getViewLifecycleOwner(), response -> {
            if (response != null && response.getData() != null && removed != null) {
                deals.remove(removed);
                // Stored favourite ids are strings, so the numeric id is turned into text before
                // removing; for an id of 42, the string 42 is removed from the stored list.
                ArrayList<String> ids = preferences.getFavoriteDealIds();
                ids.remove(String.valueOf(removed.getId()));
                // The shortened list is written back, so any screen that later reads the stored
                // ids no longer counts this deal.
                preferences.setFavoriteDealIds(ids);
                adapter.setDeals(deals);
                noData.setVisibility(deals.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // Issued on every view creation; the answer reaches the getDealsResponse observer set up
        // above. The request passes the favourite type, the strings 1 and 100, and create_datetime
        // with DESC, while the other parameters are empty strings, zeros, empty lists or flags.
        viewModel.getDeals(BaseApplication.localeHelper.getLanguage(), true, true, "favourite", "", "", "", "", "", 0, 0,
                new ArrayList<>(), "1", "100", "create_datetime", "DESC", "", "", "", "", new ArrayList<>(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Item clicks are switched back on each time the fragment resumes.
        adapter.setClickEnabled(true);
    }

    @Override
    public void open(Deal deal, ImageView imageView) {
        Intent intent = new Intent(requireActivity(), MainDealDetailActivity.class);
        intent.putExtra("LISTING_DEAL", deal);
        // The tapped image's transition name goes along with the deal; ViewCompat returns null
        // when none was set.
        intent.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(imageView));
        startActivity(intent);
    }

    @Override
    public void showLocation(Deal deal) {
        // Builds a maps directions URI whose destination is latitude, comma, longitude, for
        // example 25.2,55.3. ACTION_VIEW then lets whatever app handles such URIs open it, and
        // startActivity throws if no app does.
        startActivity(new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("https").authority("www.google.com")
                .appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1")
                .appendQueryParameter("destination", deal.getLatitude() + "," + deal.getLongitude()).build()));
    }

    @Override
    public void call(Deal deal) {
        // The number is dialled only when the dialog reports confirmation; a refusal does nothing.
        CallDialog dialog = new CallDialog(requireActivity(), confirmed -> {
            if (confirmed) AppUtils.callNumber(requireActivity(), deal.getPhoneNumber());
        });
        // A transparent window background replaces the dialog's default one, so only its own
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
