/*
 * Drives a home screen of deals with three sections: a banner carousel, a horizontal list of new
 * deals and a horizontal list of featured deals. In onViewCreated the adapters are built over
 * empty lists and the data flow is wired up. A home-deals fetch on DealViewModel delivers its
 * response to an observer, which hands the data to HomeDealsViewModel. That view model's observer
 * copies the server's banner favourite flags into the stored favourite ids and then calls
 * bindDealsData to fill the adapters. Favourite taps go back through DealViewModel, and
 * selectedDeal and selectedPosition carry the tapped deal until the toggle result arrives. The
 * refresh button and reloadSession reload the screen by detaching and reattaching this fragment in
 * content_frame.
 */
package alraro.esaad.ae.esaad_alraro.ui.home;

import android.accounts.NetworkErrorException;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.common.listener.BannerDealListener;
import alraro.esaad.ae.esaad_alraro.common.listener.DealClickListener;
import alraro.esaad.ae.esaad_alraro.common.listener.DealClickListener2;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.api.client.ApiClientBuilder;
import alraro.esaad.ae.esaad_alraro.api.client.ApiRequest;
import alraro.esaad.ae.esaad_alraro.api.model.ApiResponse2;
import alraro.esaad.ae.esaad_alraro.data.model.BannerDeal;
import alraro.esaad.ae.esaad_alraro.data.model.DealsResponse;
import alraro.esaad.ae.esaad_alraro.data.model.FeaturedDeal;
import alraro.esaad.ae.esaad_alraro.data.model.NewDeal;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollView;
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollViewConfig;
import alraro.esaad.ae.esaad_alraro.discretescrollview.Orientation;
import alraro.esaad.ae.esaad_alraro.discretescrollview.transform.ScaleTransformer;
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.activities.SplashActivity;
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.ListingDealFragment;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CallDialog;
import alraro.esaad.ae.esaad_alraro.ui.home.adapter.BannerDealsAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.adapter.FeaturedDealsAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.adapter.NewDealsAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.viewmodel.HomeDealsViewModel;
import alraro.esaad.ae.esaad_alraro.ui.user.profile.ProfileActivity;
import alraro.esaad.ae.esaad_alraro.util.views.CustomSwipeToRefresh;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.utils.ConfigHelper;
import alraro.esaad.ae.esaad_alraro.utils.SessionManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the banner adapter's BannerDealListener, so location, favourite, detail and call taps
 * on a banner card arrive here. Item changes in the carousel are also routed here.
 */
public class NewHomeFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, BannerDealListener {

    /**
     * Read from preferences in onViewCreated and null when none is stored; null selects the false
     * flag for fetchHomeDeals, and a user id of -1 blocks favourite toggling.
     */
    UserProfile userProfile;
    /**
     * These three lists are replaced by reference when data arrives, so the adapters see new
     * contents only through updateDeals or replaceDeals, not through these fields.
     */
    ArrayList<BannerDeal> bannerDeals = new ArrayList<>();
    ArrayList<NewDeal> newDeals = new ArrayList<>();
    ArrayList<FeaturedDeal> featuredDeals = new ArrayList<>();
    BannerDealsAdapter bannerAdapter;

    /**
     * Carousel position of the last favourite tap; the favourite result observer scrolls back to
     * it after refreshing the banner adapter.
     */
    int selectedPosition = 0;
    /**
     * Set to true after each home-deals response, whatever its status code, and read by
     * loadIfReady.
     */
    boolean hasLoaded = false;


    DiscreteScrollView bannerDealsView;
    RecyclerView newDealsRv;
    NewDealsAdapter newDealsAdapter;
    RecyclerView featuredDealsRv;
    FeaturedDealsAdapter featuredDealsAdapter;
    /**
     * Banner deal whose favourite toggle is pending; the result observer reads its isFavorite flag
     * to decide whether to add or remove its id.
     */
    BannerDeal selectedDeal;
    /**
     * Created anew on every reloadSession call.
     */
    private ConfigHelper networkManager;

    CustomSwipeToRefresh swipeContainer;
    ApiRequest apiService;
    /**
     * Registered on the carousel in setupBannerDeals, but carousel item changes trigger no action.
     */
    @Override
    public void onItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }

    @Override
    public void onLocationClicked(BannerDeal deal) {
        // Both coordinates are required; for example latitude 25.2 and longitude 55.3 give the
        // destination query value "25.2,55.3" on a directions URL.
        if (deal.getLatitude() != null && deal.getLongitude() != null) {
            Uri.Builder builder = new Uri.Builder()
                    .scheme("https")
                    .authority("www.google.com")
                    .appendPath("maps")
                    .appendPath("dir")
                    .appendPath("")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("destination", deal.getLatitude() + "," + deal.getLongitude());
            // ACTION_VIEW on an https URI lets the system choose a browser or map app;
            // startActivity throws ActivityNotFoundException if nothing can handle it.
            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());


            startActivity(intent);
        } else {
            // Reached when either coordinate is null.
            Toast.makeText(getActivity(), getString(R.string.txt_location_not_found), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFavouriteClicked(BannerDeal deal, int position) {
        // Only a stored profile with id -1 is refused; a null profile passes through and the
        // toggle request is sent.
        if (userProfile != null && userProfile.getUserId() == -1) {
            Toast.makeText(getContext(), getResources().getString(R.string.login_esaad), Toast.LENGTH_LONG).show();
        } else {
            // Both values are stored before the request so the asynchronous result observer can
            // tell which deal and which carousel position the response belongs to.
            selectedDeal = deal;
            homeViewModel.toggleFavorite(deal.getId(), deal.getMerchantId());
            selectedPosition = position;

        }
    }

    @Override
    public void onDealClicked(BannerDeal deal, CardView card) {
        // The deal travels under the "BANNER_DEAL" key; new and featured deals use "NEW_DEAL" and
        // "FEATURED_DEAL" with the same transition setup.
        Intent intent = new Intent(requireActivity(), MainDealDetailActivity.class);

        intent.putExtra("BANNER_DEAL", deal);
        // The card's transition name is passed both as an extra and as the shared element name, so
        // the detail screen can match its image view to the tapped card.
        intent.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(card));

        ActivityOptionsCompat tmpoptions = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                card,
                ViewCompat.getTransitionName(card));
        startActivity(intent, tmpoptions.toBundle());
    }

    @Override
    protected String getTitle() {
        // Fixed title string; onViewCreated and onResume call updateTitle with null and ""
        // respectively.
        return "Home";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_new;
    }

    String language;
    HomeDealsViewModel homeDealsViewModel;
    DealViewModel homeViewModel;
    RegistrationViewModel userViewModel;


    RelativeLayout no_internet_main;
    LinearLayout ll_container;
    CustomTextView tv_new_deals_count;
    CustomTextView tv_featured_deals_count;
    Button btn_refresh;
    LinearLayout happiness_floating_button;
    LinearLayout ll_new_viewAll;
    LinearLayout ll_featured_viewAll;


    public NewHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the current newDeals list and userProfile, so it must run after userProfile is read
     * from preferences in onViewCreated.
     */
    private void setupNewDealsList() {
        newDealsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        newDealsRv.setHasFixedSize(true);

        newDealsAdapter = new NewDealsAdapter(requireActivity(), userProfile, newDeals, new DealClickListener2() {
            @Override
            public void onDealClick(NewDeal deal, CardView card) {
                Intent intent = new Intent(requireActivity(), MainDealDetailActivity.class);

                intent.putExtra("NEW_DEAL", deal);
                intent.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(card));

                ActivityOptionsCompat tmpoptions = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                        card,
                        ViewCompat.getTransitionName(card));
                startActivity(intent, tmpoptions.toBundle());
            }
        });

        newDealsRv.setAdapter(newDealsAdapter);

    }

    private void restartHomeActivity() {
        // Reuses the intent that launched NavBarActivity; NEW_TASK together with CLEAR_TASK clears
        // the existing task, and the activity is finished before being started again.
        final Intent intent = ((NavBarActivity) requireActivity()).getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((NavBarActivity) requireActivity()).finish();
        startActivity(intent);

    }

    /**
     * Calls onDataLoaded only after at least one home-deals response has set hasLoaded.
     */
    private void loadIfReady() {
        if (hasLoaded) {
            onDataLoaded();
        }
    }

    /**
     * Each section follows the same rule. A non-null list, empty or not, replaces the field, turns
     * off the adapter's shimmer or loading flag and is pushed to the adapter. A null list leaves
     * that section in its loading state.
     */
    private void bindDealsData(DealsResponse deals) {

        if (deals != null && deals.getBannerDeals() != null && deals.getBannerDeals().size() > 0) {
            this.bannerDeals = deals.getBannerDeals();
            bannerAdapter.showShimmer = false;
            this.bannerAdapter.updateDeals(bannerDeals);
            // With three or more banners the carousel starts on index 1 so there is a card on each
            // side; for example 5 banners scroll to 1, while 2 banners scroll to 0.
            if(bannerDeals.size() <= 2) {
                bannerDealsView.scrollToItem(0);
            } else {
                bannerDealsView.scrollToItem(1);
            }
        } else if(deals != null && deals.getBannerDeals() != null && deals.getBannerDeals().size() == 0) {
            this.bannerDeals = deals.getBannerDeals();
            bannerAdapter.showShimmer = false;
            this.bannerAdapter.updateDeals(bannerDeals);
            if(bannerDeals.size() <= 2) {
                bannerDealsView.scrollToItem(0);
            } else {
                bannerDealsView.scrollToItem(1);
            }
        }

        if (deals != null && deals.getNewDeals() != null && deals.getNewDeals().size() > 0) {
            this.newDeals = deals.getNewDeals();
            this.newDealsAdapter.isShimmering = false;
            newDealsAdapter.replaceDeals(newDeals);

            // The view-all link is shown only when the section has deals and is hidden when the
            // list is empty.
            ll_new_viewAll.setVisibility(View.VISIBLE);
        } else if(deals != null && deals.getNewDeals() != null && deals.getNewDeals().size() == 0) {
            this.newDeals = deals.getNewDeals();
            this.newDealsAdapter.isShimmering = false;
            newDealsAdapter.replaceDeals(newDeals);

            ll_new_viewAll.setVisibility(View.GONE);
        }

        if (deals != null && deals.getFeaturedDeals() != null && deals.getFeaturedDeals().size() > 0) {
            this.featuredDeals = deals.getFeaturedDeals();
            this.featuredDealsAdapter.showLoading = false;
            featuredDealsAdapter.updateDeals(featuredDeals);

            ll_featured_viewAll.setVisibility(View.VISIBLE);
        } else if(deals != null && deals.getFeaturedDeals() != null && deals.getFeaturedDeals().size() == 0) {
            this.featuredDeals = deals.getFeaturedDeals();
            this.featuredDealsAdapter.showLoading = false;
            featuredDealsAdapter.updateDeals(featuredDeals);


            ll_featured_viewAll.setVisibility(View.GONE);
        }

        // Counts arrive as strings, and Integer.parseInt throws NumberFormatException for null or
        // non-numeric text. For example "150" shows the txt_99 resource, while "42" is shown as
        // 42.
        if(Integer.parseInt(deals.getNewDealsCount()) > 99) {
            tv_new_deals_count.setText(getString(R.string.txt_99));
        } else {
            tv_new_deals_count.setText(String.valueOf(deals.getNewDealsCount()));
        }

        if(Integer.parseInt(deals.getFeaturedDealsCount()) > 99) {
            tv_featured_deals_count.setText(getString(R.string.txt_99));
        } else {
            tv_featured_deals_count.setText(String.valueOf(deals.getFeaturedDealsCount()));
        }
    }

    /**
     * Deal ids are stored as strings. An id already present returns without saving, so no
     * duplicates are written; with no stored list, a new one-element list is saved.
     */
    private void addToFavorites(BannerDeal deal) {
        ArrayList<String> currentList = new ArrayList<>();

        if (preferences.getFavoriteDealIds() != null && preferences.getFavoriteDealIds().size() > 0) {
            if (isFavorite(String.valueOf(deal.getId()))) {
                return;
            } else {
                currentList = preferences.getFavoriteDealIds();
            }
        }
        currentList.add(String.valueOf(deal.getId()));
        preferences.saveFavoriteDealIds(currentList);
    }

    /**
     * Linear scan over the stored ids; the for-each needs getFavoriteDealIds to return a non-null
     * list.
     */
    private boolean isFavorite(String id) {
        for (String deal : preferences.getFavoriteDealIds()) {
            if (deal.toString().equals(id.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The loop bound is re-read on each pass as the list shrinks. Each pass removes one matching
     * string while the id is still present, and later passes do nothing.
     */
    private void removeFromFavorites(BannerDeal deal) {

        if (preferences.getFavoriteDealIds() != null && preferences.getFavoriteDealIds().size() > 0) {
            for (int i = 0; i < preferences.getFavoriteDealIds().size(); i++) {
                if (isFavorite(String.valueOf(deal.getId()))) {
                    ArrayList<String> currentList = preferences.getFavoriteDealIds();
                    currentList.remove(String.valueOf(deal.getId()));
                    preferences.saveFavoriteDealIds(currentList);
                }
            }
        }

    }

    /**
     * Swaps the deals container and the no-internet layout; exactly one of them is visible
     * afterwards.
     */
    private void showConnectionState(boolean hasError) {
        if (hasError) {
            ll_container.setVisibility(View.GONE);
            no_internet_main.setVisibility(View.VISIBLE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            no_internet_main.setVisibility(View.GONE);
        }
    }



    @Override
    public void onResume() {

        super.onResume();
        updateTitle("");

        // A restart request stored in preferences rebuilds the whole activity before anything else
        // on this screen refreshes.
        if (preferences.isRestartRequired()) {
            restartHomeActivity();
        }

        // Recomputes each banner deal's favourite flag from the stored ids, so favourite changes
        // made on other screens show up when returning here.
        for (int i = 0; i < bannerDeals.size(); i++) {
            if (isFavorite(String.valueOf(bannerDeals.get(i).getId()))) {
                bannerDeals.get(i).setFavorite(true);
            } else {
                bannerDeals.get(i).setFavorite(false);
            }
        }
        // The adapter is null until setupBannerDeals runs in onViewCreated.
        if (bannerAdapter != null) {
            bannerAdapter.updateDeals(bannerDeals);
        }
    }

    private void setupBannerDeals() {
        bannerDealsView.setHasFixedSize(true);
        bannerDealsView.setOrientation(Orientation.HORIZONTAL);
        // For Arabic the carousel is mirrored by a 180 degree Y rotation, so it scrolls in
        // right-to-left order.
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar"))
            bannerDealsView.setRotationY(180);
        bannerDealsView.addOnItemChangedListener(this);
        bannerDealsView.setNestedScrollingEnabled(false);
        // Passes this fragment as the listener, which routes all banner card taps to the
        // overridden callbacks above.
        bannerAdapter = new BannerDealsAdapter(getContext(), userProfile, bannerDeals, this);
        bannerDealsView.setAdapter(bannerAdapter);
        bannerDealsView.setItemTransitionTimeMillis(DiscreteScrollViewConfig.getTransitionTime());
        ScaleTransformer.ScaleTransformerBuilder transformerBuilder = new ScaleTransformer.ScaleTransformerBuilder();
        // Cards away from the centre shrink down to 80% of their size.
        transformerBuilder.setMinScale(0.8f);
        bannerDealsView.setItemTransformer(transformerBuilder.build());
    }

    /**
     * Same setup as the new-deals list; featured cards open the detail screen under the
     * "FEATURED_DEAL" key.
     */
    private void setupFeaturedDeals() {
        featuredDealsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        featuredDealsRv.setHasFixedSize(true);

        featuredDealsAdapter = new FeaturedDealsAdapter(requireActivity(), userProfile, featuredDeals, new DealClickListener() {
            @Override
            public void onDealClick(FeaturedDeal deal, CardView card) {
                Intent intent = new Intent(requireActivity(), MainDealDetailActivity.class);

                intent.putExtra("FEATURED_DEAL", deal);
                intent.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(card));

                ActivityOptionsCompat tmpoptions = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                        card,
                        ViewCompat.getTransitionName(card));
                startActivity(intent, tmpoptions.toBundle());
            }
        });

        featuredDealsRv.setAdapter(featuredDealsAdapter);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bannerDealsView = view.findViewById(R.id.discreteBannerDeals);
        // Nested scrolling is turned off on all three horizontal lists.
        ViewCompat.setNestedScrollingEnabled(bannerDealsView, false);

        ViewCompat.setNestedScrollingEnabled(newDealsRv, false);
        ViewCompat.setNestedScrollingEnabled(featuredDealsRv, false);

        // All three view models are scoped to this fragment, so they are recreated along with it.
        homeViewModel = ViewModelProviders.of(this).get(DealViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        homeDealsViewModel = ViewModelProviders.of(this).get(HomeDealsViewModel.class);
        language = BaseApplication.localeHelper.getLanguage();

        updateTitle((String) null);

        if (preferences.getUserProfile() != null) {
            userProfile = preferences.getUserProfile();
            // Only stored profiles of type "User" (case-insensitive) with a null or empty Emirates
            // ID get the prompt. OK opens ProfileActivity with NO_EMIRATES_ID set to true, and the
            // prompt appears again each time the view is created while the ID stays empty.
            if (userProfile.getUserType() != null) {
                if (userProfile.getUserType().equalsIgnoreCase("User")) {
                    if (userProfile.getEmiratesId() == null || userProfile.getEmiratesId().isEmpty()) {

                        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                        alert.setMessage(getString(R.string.update_emirates_id));
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.profile_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(getActivity(), ProfileActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("NO_EMIRATES_ID", true);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.profile_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        alert.dismiss();
                                    }
                                });
                        alert.show();
                    }
                }
            }
        }


        //pull down to refresh
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshHome();
            }
        });

        //color for refresher
        swipeContainer.setColorSchemeResources(R.color.colorEsaadGreen,
                R.color.colorEsaadGreen,
                R.color.colorEsaadGreen,
                R.color.colorEsaadGreen);

        // Both fetches start only when the network is available; true is passed to fetchHomeDeals
        // when a profile is stored, the same choice refreshHome makes.
        if (AppUtils.isNetworkAvailable(requireActivity())) {
            showConnectionState(false);
            if (userProfile != null) {
                homeViewModel.fetchHomeDeals(language, true);
            } else {
                homeViewModel.fetchHomeDeals(language, false);
            }
            userViewModel.fetchUserProfile();
        } else {
            showConnectionState(true);
        }

        // Acts only when the response carries data and a deal is pending. It persists the add or
        // remove, then reapplies flags to all banner deals. The outer loop runs once per stored id
        // and repeats the same inner pass, so the flags match a single pass; with no stored ids
        // the flags are left as they were.
        homeViewModel.getFavoriteResult().observe(getViewLifecycleOwner(), saveHappinessMeterResponse -> {
            if (saveHappinessMeterResponse != null) {
                if (saveHappinessMeterResponse.getData() != null) {
                    if (selectedDeal != null) {
                        if (selectedDeal.isFavorite()) {
                            addToFavorites(selectedDeal);
                        } else {
                            removeFromFavorites(selectedDeal);
                        }
                        for (int i = 0; i < preferences.getFavoriteDealIds().size(); i++) {
                            for (int j = 0; j < bannerDeals.size(); j++) {
                                if (isFavorite(String.valueOf(bannerDeals.get(j).getId()))) {
                                    bannerDeals.get(j).setFavorite(true);
                                } else {
                                    bannerDeals.get(j).setFavorite(false);
                                }
                            }
                        }
                        bannerAdapter.updateDeals(bannerDeals);
                        bannerDealsView.scrollToItem(selectedPosition);
                    }
                }
            }

        });

        // The adapters are created here, before the deals observers below are registered;
        // bindDealsData and the favourite observer both use these adapters.
        setupBannerDeals();
        setupNewDealsList();
        setupFeaturedDeals();

        // A null banner list becomes an empty list, while new and featured lists may stay null and
        // are skipped by bindDealsData. Each banner's favourite flag from the server is written
        // into the stored ids before binding.
        homeDealsViewModel.getDeals().observe(getViewLifecycleOwner(), baseDealsResponseApiResponse -> {
            if (baseDealsResponseApiResponse != null) {
                bannerDeals = baseDealsResponseApiResponse.getBannerDeals();
                if (bannerDeals == null) {
                    bannerDeals = new ArrayList<>();
                }
                newDeals = baseDealsResponseApiResponse.getNewDeals();
                featuredDeals = baseDealsResponseApiResponse.getFeaturedDeals();
                for (int i = 0; i < bannerDeals.size(); i++) {
                    if (bannerDeals.get(i).isFavorite()) {
                        addToFavorites(bannerDeals.get(i));
                    } else {
                        removeFromFavorites(bannerDeals.get(i));
                    }
                }
                bindDealsData(baseDealsResponseApiResponse);
            }
        });

        // The status code is compared as the string "200", and the refresh spinner stops in both
        // branches. On success with data, the deals are cleared and then set on
        // HomeDealsViewModel, which triggers the observer above.
        homeViewModel.getHomeDealsResponse().observe(getViewLifecycleOwner(), dealsResponseApiResponse -> {
            if (dealsResponseApiResponse.getStatus().getCode().equalsIgnoreCase("200")) {
                swipeContainer.setRefreshing(false);
                if (dealsResponseApiResponse.getData() != null) {
                    homeDealsViewModel.clearDeals();
                    homeDealsViewModel.setDeals(dealsResponseApiResponse.getData());
                }
            } else {
                swipeContainer.setRefreshing(false);
                Toast.makeText(getContext(), dealsResponseApiResponse.getStatus().getMessage(), Toast.LENGTH_LONG).show();
            }

            hasLoaded = true;
            loadIfReady();

        });

        // Copies the fetched profile fields into preferences; the name is saved both as user name
        // and as display name.
        userViewModel.getUserProfileResult().observe(getViewLifecycleOwner(), userProfileApiResponse -> {
            if (userProfileApiResponse != null) {
                if (userProfileApiResponse.getData() != null) {
                    preferences.setUserName(userProfileApiResponse.getData().getName());
                    preferences.setEmail(userProfileApiResponse.getData().getEmail());
                    preferences.setPhone(userProfileApiResponse.getData().getPhone());
                    preferences.setDisplayName(userProfileApiResponse.getData().getName());
                    preferences.setImage(userProfileApiResponse.getData().getImage());
                }
            }
        });

        // Replaces content_frame with a listing of "new" deals flagged as opened from the home
        // page, adds the change to the back stack, and checks the deals tab on the activity's
        // static bottom navigation.
        ll_new_viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ListingDealFragment();
                Bundle bundle = new Bundle();
                bundle.putString("DEAL_TYPE", "new");
                bundle.putBoolean("HOMEPAGE", true);
                fragment.setArguments(bundle);
                showListingFragment(fragment);
                NavBarActivity.bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(true);
            }
        });

        ll_featured_viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ListingDealFragment();
                Bundle bundle = new Bundle();
                bundle.putString("DEAL_TYPE", "featured");
                bundle.putBoolean("HOMEPAGE", true);
                fragment.setArguments(bundle);
                showListingFragment(fragment);
                NavBarActivity.bottomNavigationView.getMenu().findItem(R.id.navigation_deals).setChecked(true);
            }
        });


        // Opens SecondDetailActivity with HAPPINESS_METER set to true.
        happiness_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(requireActivity(), SecondDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("HAPPINESS_METER", true);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When SplashActivity.fetchStarted is set, the session key is fetched again and
                // the reload happens in that response. Otherwise this fragment is detached and
                // reattached directly, if it is the one in content_frame and the network is up.
                if (SplashActivity.fetchStarted) {
                    reloadSession();
                } else {
                    Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    if (fragment instanceof NewHomeFragment && AppUtils.isNetworkAvailable(requireActivity())) {
                        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.detach(fragment);
                        // commitNow runs the detach synchronously, so the following attach commit
                        // is applied after it; together they destroy and recreate the view, which
                        // runs onViewCreated and its fetches again.
                        fragmentTransaction.commitNow();
                        requireActivity().getSupportFragmentManager().beginTransaction().attach(fragment).commit();
                    }
                }
            }
        });


    }

    /**
     * Follows the same fetch path as onViewCreated, but offline it also shows a toast.
     */
    public void refreshHome() {
        if (AppUtils.isNetworkAvailable(requireActivity())) {
            showConnectionState(false);

            if (userProfile != null) {
                homeViewModel.fetchHomeDeals(language, true);
            } else {
                homeViewModel.fetchHomeDeals(language, false);
            }
        } else {
            showConnectionState(true);
            Toast.makeText(requireActivity(), getString(R.string.internet_not_available), Toast.LENGTH_LONG).show();
        }
    }

    public void reloadSession() {
        // prepare is called before the request that reads ConfigHelper's static requestId, and a
        // new API service is built for each call.
        networkManager = new ConfigHelper(getActivity());
        networkManager.prepare();
        apiService = new ApiClientBuilder(getActivity()).createService();
        apiService.getConfig(ConfigHelper.requestId).enqueue(new Callback<ApiResponse2>() {
            @Override
            public void onFailure(Call<ApiResponse2> call, Throwable t) {
                // Timeouts, unknown hosts, network errors and refused connections share one
                // message; any other failure gets another.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof NetworkErrorException || t instanceof ConnectException) {
                    Toast.makeText(getActivity(), "Unknown host", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Service failure", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<ApiResponse2> call, Response<ApiResponse2> response) {

                if (response.isSuccessful()) {
                    try {
                        // The decoded payload becomes the session key, stored in both
                        // SplashActivity's static field and the SessionManager singleton. The
                        // screen is then reloaded with the same detach and attach steps as the
                        // refresh button. Any exception in this block, including one from a null
                        // body, is shown as a toast.
                        SplashActivity.sessionKey = ConfigHelper.decodeKey(ConfigHelper.secret, response.body().getPayload(), ConfigHelper.validity, ConfigHelper.salt);
                        SessionManager.getInstance().setSessionKey(SplashActivity.sessionKey);
                        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                        if (fragment instanceof NewHomeFragment && AppUtils.isNetworkAvailable(requireActivity())) {
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.commitNow();
                            requireActivity().getSupportFragmentManager().beginTransaction().attach(fragment).commit();
                        }

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                    // For a non-2xx reply the raw error body text is shown; reading it can throw
                    // IOException, which is caught below.
                    Toast.makeText(getActivity(), response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (java.io.IOException e) {
                        Toast.makeText(getActivity(), e + "", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }


    /**
     * Uses the fragment manager that hosts this fragment; replace plus addToBackStack lets the
     * back button return to the home screen.
     */
    public void showListingFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void onCallClicked(BannerDeal deal) {

        // A missing phone shows a toast. Otherwise a confirm dialog dials the number with "+"
        // prepended, so for example "123" dials "+123".
        if (deal.getPhone() != null) {
            Dialog dialog = new CallDialog(requireActivity(), new CallDialog.CallConfirmListener() {
                @Override
                public void onConfirm(Boolean isConfirmed) {
                    if (isConfirmed) {
                        AppUtils.dialNumber(requireActivity(), "+" + deal.getPhone());
                    }
                }
            });
            // A transparent window background lets the dialog's own layout define its visible
            // shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.txt_phone_not_found), Toast.LENGTH_LONG).show();
        }

    }
}
