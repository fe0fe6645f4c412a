/*
 * Shows the details of one deal. It takes the deal and branch ids from whichever deal parcelable
 * the launching intent carries, loads the header image, records a screen path and fetches the full
 * deal through DealViewModel. When the deal arrives, bindDealDetails fills the discount badges,
 * the image slider, the share button and three tabs. Choosing another branch in the overview tab
 * calls loadDeal, which refetches, and the same observer binds the result again. Favourite taps go
 * to the view model, and each reply flips the heart and the locally stored id list. The share
 * menu's state lives in shareMenuOpen, which expand and collapse both flip, so those two calls
 * must alternate.
 */
package alraro.esaad.ae.esaad_alraro.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerAdapter;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.BannerDeal;
import alraro.esaad.ae.esaad_alraro.data.model.Branch2;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.FavoriteToggle;
import alraro.esaad.ae.esaad_alraro.data.model.FeaturedDeal;
import alraro.esaad.ae.esaad_alraro.data.model.NewDeal;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.availed.AvailedDeal;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CallDialog;
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.adapter.ListingDealAdapter2;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.adapters.SubDealPagerAdapter;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments.SubDealMapFragment;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments.SubDealOverViewFragment;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments.SubDealUserReviewFragment;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class MainDealDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @BindView(R.id.viewPager_subDeals)
    ViewPager viewPager_subDeals;

    @BindView(R.id.tabs_layout_subDeals)
    TabLayout tabsLayout_subDeals;

    /**
     * Slider page adapter; it is built over imageList, and bindDealDetails refills that list in
     * place before wrapping the adapter for the slider.
     */
    ListingDealAdapter2 listingDealAdapter;

    /**
     * Rebuilt on every bind by setupTabs, so a refetch after choosing a branch gives the tabs
     * fresh fragments.
     */
    SubDealPagerAdapter subDealPagerAdapter;


    @BindView(R.id.deal_ultraviewPager)
    UltraViewPager dealUltraViewPager;

    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;

    @BindView(R.id.textViewTagline)
    TextView textViewTagline;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    @BindView(R.id.textViewDesc)
    TextView textViewDesc;

    @BindView(R.id.textViewLocation)
    TextView textViewLocation;

    @BindView(R.id.textViewTitlePhone)
    TextView textViewTitlePhone;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.textViewEndDate)
    TextView textViewEndDate;

    @BindView(R.id.textViewStartDate)
    TextView textViewStartDate;

    @BindView(R.id.imageViewDeal)
    ImageView imageViewDeal;

    @BindView(R.id.imageViewFavorite)
    ImageView imageViewFavorite;

    @BindView(R.id.discount_container)
    LinearLayout discount_container;

    @BindView(R.id.ll_deal_percent_main)
    LinearLayout ll_deal_percent_main;

    @BindView(R.id.discount_container_big)
    LinearLayout discount_container_big;

    @BindView(R.id.img_speacial_offer)
    ImageView img_speacial_offer;

    @BindView(R.id.tv_percent_off)
    CustomTextView tv_percent_off;


    @BindView(R.id.txt_from)
    CustomTextView txt_from;

    @BindView(R.id.txt_to)
    CustomTextView txt_to;

    @BindView(R.id.rl_banner)
    FrameLayout rl_banner;

    @BindView(R.id.special_container)
    FrameLayout special_container;

    @BindView(R.id.rl_percent_main)
    RelativeLayout rl_percent_main;

    @BindView(R.id.rl_special_main)
    RelativeLayout rl_special_main;

    //Share Buttons
    @BindView(R.id.deal_share_facebook)
    FloatingActionButton deal_share_facebook;

    @BindView(R.id.deal_share_twitter)
    FloatingActionButton deal_share_twitter;

    @BindView(R.id.deal_share_instagram)
    FloatingActionButton deal_share_instagram;

    @BindView(R.id.deal_share_fab_button)
    FloatingActionButton deal_share_fab_button;

    OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    /**
     * True while the share buttons are expanded; expandShareMenu and collapseShareMenu toggle it
     * rather than assigning it, so each must only be called from the opposite state.
     */
    boolean shareMenuOpen = false;
    /**
     * Resting offset in pixels below the share FAB, used together with alpha 0 as the hidden state
     * of the three social buttons.
     */
    float shareTranslationY = 100f;

    @BindView(R.id.overlay)
    View overlay;

    @BindView(R.id.deal_overlay)
    RelativeLayout deal_overlay;

    public LinearLayout fabButtonContainer;

    /**
     * Both stay -1 when the intent carries none of the known deal extras; loadDeal overwrites
     * them, and favourite toggles and tracking paths always use the current pair.
     */
    int dealId = -1, branchId = -1;
    /**
     * listingDeal is only the launch parcelable, while loadedDeal is the fetched deal that
     * binding, the share links, the phone call and the local favourites read.
     */
    Deal listingDeal, loadedDeal;
    BannerDeal bannerDeal;
    NewDeal newDeal;
    FeaturedDeal featuredDeal;
    Branch2 branchDeal2;
    AvailedDeal availedDeal2;
    /**
     * Local view of the heart state; toggleFavorite flips it on every server reply instead of
     * reading the reply.
     */
    Boolean isFavorite = false;
    UserProfile userProfile;

    DealViewModel dealDetailViewModel;

    ArrayList<String> dealBranches = new ArrayList<>();

    /**
     * Shared with listingDealAdapter, so clearing and refilling it in bindDealDetails changes the
     * slider's data.
     */
    List<String> imageList = new ArrayList<>();

    String language, imageUrl;

    RegistrationViewModel dealTrackingViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_detail;
    }

    @Override
    protected String getScreenTitle() {
        return "Deal Detail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();


        // Cached so every fetchDeal, including later ones from loadDeal, asks for the same
        // language.
        language = BaseApplication.localeHelper.getLanguage();
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            // Mirror the slider for right-to-left layout
            dealUltraViewPager.setRotationY(180);
        }


        fabButtonContainer = findViewById(R.id.fab_btn_container);
        // Puts the social buttons in their hidden state at start; shareMenuOpen is left false,
        // which matches a closed menu.
        hideShareButtons();

        // The banner takes 45% of the screen height, truncated to an int, e.g. a 1920 px screen
        // gives 864 px.
        int cardHeightTemp = (int) (AppUtils.getScreenHeight(this) * 0.45);
        ViewGroup.LayoutParams params = rl_banner.getLayoutParams();
        params.height = cardHeightTemp;


        listingDealAdapter = new ListingDealAdapter2(this, imageList);

        // The extras are checked in a fixed order: banner, new, featured, branches, listing, then
        // availed. Only the first non-null parcelable is read, and it supplies the header image
        // URL and the id pair.
        Bundle bundle = getIntent().getExtras();

        if (bundle.getParcelable("BANNER_DEAL") != null) {
            bannerDeal = bundle.getParcelable("BANNER_DEAL");

            if (bannerDeal != null) {
                if (bannerDeal.getImageUrl() != null) {
                    imageUrl = bannerDeal.getImageUrl();
                }


                dealId = bannerDeal.getDealId();
                branchId = bannerDeal.getBranchId();
            }
        } else if (bundle.getParcelable("NEW_DEAL") != null) {
            newDeal = bundle.getParcelable("NEW_DEAL");
            if (newDeal != null) {
                if (newDeal.getImageUrl() != null) {
                    imageUrl = newDeal.getImageUrl();
                }
                dealId = newDeal.getDealId();
                branchId = newDeal.getBranchId();

            }
        }
        else if (bundle.getParcelable("FEATURED_DEAL") != null) {
            featuredDeal = bundle.getParcelable("FEATURED_DEAL");
            if (featuredDeal != null) {
                if (featuredDeal.getImageUrl() != null) {
                    imageUrl = featuredDeal.getImageUrl();
                }
                dealId = featuredDeal.getDealId();
                branchId = featuredDeal.getBranchId();

            }
        }
        else if (bundle.getParcelable("BRANCHES_DEAL") != null) {

            branchDeal2 = bundle.getParcelable("BRANCHES_DEAL");

            if (branchDeal2 != null) {
                if (branchDeal2.getImageUrl() != null) {
                    imageUrl = branchDeal2.getImageUrl();
                }

                dealId = branchDeal2.getDealId();
                branchId = branchDeal2.getBranchId();
            }


        } else if (bundle.getParcelable("LISTING_DEAL") != null) {

            listingDeal = bundle.getParcelable("LISTING_DEAL");

            if (listingDeal != null) {
                if (listingDeal.getImageUrl() != null) {
                    imageUrl = listingDeal.getImageUrl();
                }



                // Unlike the other deal types, a listing Deal gives its id through getId rather
                // than getDealId.
                dealId = listingDeal.getId();
                branchId = listingDeal.getBranchId();
            }
        }

        else if (bundle.getParcelable("AVAILED_DEALS") != null) {
            availedDeal2 = bundle.getParcelable("AVAILED_DEALS");
            if (availedDeal2 != null) {
                if (availedDeal2.getImageUrl() != null) {
                    imageUrl = availedDeal2.getImageUrl();
                }
                dealId = availedDeal2.getDealId();
                branchId = availedDeal2.getBranchId();

            }
        }



        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The transition name comes from the intent so it matches the shared element of the
            // screen that opened this one.
            String transitionName = bundle.getString("DEAL_IMAGE_TRANSACTION");
            imageViewDeal.setTransitionName(transitionName);

        }

        if (imageUrl != null && !imageUrl.isEmpty()) {
            RequestCreator picasso = Picasso.with(this).load(imageUrl);
            picasso.centerCrop();
            picasso.fit();
            picasso.placeholder(R.drawable.detail_placeholder);
            // The transition is started on both success and error, so a failed download does not
            // leave the entry transition waiting.
            picasso.into(imageViewDeal, new Callback() {
                @Override
                public void onSuccess() {
                    startTransitionWhenReady(imageViewDeal);
                }

                @Override
                public void onError() {
                    startTransitionWhenReady(imageViewDeal);
                }
            });
        } else {
            // If no image to be displayed, ensure transition is started
            RequestCreator picasso = Picasso.with(this).load(R.drawable.detail_placeholder);
            // With no URL, the placeholder is decoded at 600 by 600 and cropped; only its callback
            // starts the transition.
            picasso.resize(600, 600);
            picasso.centerCrop();

            picasso.into(imageViewDeal, new Callback() {
                @Override
                public void onSuccess() {
                    startTransitionWhenReady(imageViewDeal);
                }

                @Override
                public void onError() {
                    startTransitionWhenReady(imageViewDeal);
                }
            });


        }


        // Both view models are scoped to this activity, so a refetch through loadDeal reaches the
        // observers registered below.
        dealDetailViewModel = ViewModelProviders.of(this).get(DealViewModel.class);

        dealTrackingViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        // userProfile stays null when nothing is stored.
        if (PreferenceManager.getUserProfile() != null) {
            userProfile = PreferenceManager.getUserProfile();
        }

        // Retail users and guests cannot mark favourites
        if(userProfile.getUserType() != null && userProfile.getUserType().toString().equalsIgnoreCase("retail_user") ||  userProfile.getUserId().toString().equalsIgnoreCase("-1")){
            imageViewFavorite.setVisibility(View.GONE);
        }else{
            imageViewFavorite.setVisibility(View.VISIBLE);
        }

        showLoading();
        {

            // The path has the form /deals/{dealId}/{branchId}/details, e.g. deal 12 at branch 3
            // gives /deals/12/3/details.
            String dealPath = "/deals/" + String.valueOf(dealId) + "/" + String.valueOf(branchId) + "/details";

            dealTrackingViewModel.trackScreen("android", dealPath);

            dealTrackingViewModel.getTrackingLiveData().observe(this, trackingResponseEvent -> {
                if (trackingResponseEvent != null) {


                    // Each tracking event is marked handled, and nothing else is read from it.
                    trackingResponseEvent.handle();
                }
            });
        }


        // The last argument is true only when a stored user profile was found.
        if (userProfile != null) {
            dealDetailViewModel.fetchDeal(language, dealId, branchId, true) ;
        } else {
            dealDetailViewModel.fetchDeal(language, dealId, branchId, false);
        }


        // This observer serves the first fetch and every loadDeal refetch. Each delivery hides the
        // loader, replaces loadedDeal, resets the heart and binds the deal again.
        dealDetailViewModel.getDealLiveData().observe(this, dealResponse -> {
            hideLoading();

            if (dealResponse != null) {




                if (dealResponse.getData() != null) {
                    loadedDeal = dealResponse.getData();
                    // The heart starts from the loaded deal's own favourite flag.
                    isFavorite = loadedDeal.isFavourite();
                    imageViewFavorite.setImageDrawable(getResources().getDrawable(isFavorite ? R.drawable.heart_fill : R.drawable.heart));

                    // Binding waits 400 ms on a main-thread Handler; it uses the deal held by this
                    // response, not a later one.
                    new Handler().postDelayed(() -> bindDealDetails(dealResponse.getData()), 400);
                }
            } else {
                hideLoading();
            }
        });

        // Each favourite reply with data flips the heart once through toggleFavorite.
        dealDetailViewModel.getFavoriteLiveData().observe(this, favoriteResponse -> {
            if (favoriteResponse != null) {
                if (favoriteResponse.getData() != null) {
                    toggleFavorite(favoriteResponse.getData());
                }
            }
        });

        setupClickListeners();
        initShareButtons();

    }

    /** The views come bound from the layout; the banner's size and the slider are set up in onCreate. */
    private void setupViews() {
    }

    /**
     * Every view here is routed to onClick; the share buttons and the overlay are wired in
     * initShareButtons.
     */
    private void setupClickListeners() {
        imageViewBack.setOnClickListener(this);
        imageViewFavorite.setOnClickListener(this);
        textViewTitlePhone.setOnClickListener(this);
        deal_overlay.setOnClickListener(this);
    }

    /**
     * Waits for the next frame of the view before starting the entry transition. The listener
     * removes itself first, so it runs only once, and returning true lets the frame draw.
     */
    private void startTransitionWhenReady(View v) {
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                v.getViewTreeObserver().removeOnPreDrawListener(this);

                startPostponedEnterTransition();
                return true;
            }
        });
    }

    /**
     * All three tabs receive the same arguments, the loaded deal under SUB_CATAGORY_DEALS and the
     * current branch id. Because loadedDeal is read here, this must run after a fetch has set it.
     */
    private void setupTabs() {

        SubDealOverViewFragment subDealOverViewFragment = new SubDealOverViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUB_CATAGORY_DEALS", loadedDeal);
        bundle.putInt("BRANCH_ID", branchId);
        subDealOverViewFragment.setArguments(bundle);
        subDealOverViewFragment.setBranchSelectListener(new SubDealOverViewFragment.BranchSelectListener() {
            @Override
            public void onBranchSelected(Branch2 branch) {

                // Another branch of the deal is fetched in this activity; the reply comes back
                // through the deal observer and rebuilds these tabs.
                loadDeal(branch.getDealId(), branch.getBranchId());
            }
        });


        SubDealMapFragment subDealMapFragment = new SubDealMapFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("SUB_CATAGORY_DEALS", loadedDeal);
        bundle1.putInt("BRANCH_ID", branchId);
        subDealMapFragment.setArguments(bundle1);

        Fragment fragment = new SubDealUserReviewFragment();
        Bundle bundleNew = new Bundle();
        bundleNew.putParcelable("SUB_CATAGORY_DEALS", loadedDeal);
        bundleNew.putInt("BRANCH_ID", branchId);
        fragment.setArguments(bundleNew);


        subDealPagerAdapter = new SubDealPagerAdapter(getSupportFragmentManager());
        subDealPagerAdapter.addFragment(subDealOverViewFragment, getString(R.string.detail_summary));
        subDealPagerAdapter.addFragment(subDealMapFragment, getString(R.string.detail_location));
        subDealPagerAdapter.addFragment(fragment, getString(R.string.detail_reviews));

        viewPager_subDeals.setAdapter(subDealPagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        viewPager_subDeals.setOffscreenPageLimit(3);
        tabsLayout_subDeals.setupWithViewPager(viewPager_subDeals);
        tabsLayout_subDeals.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the summary tab shows the share FAB, and only if the deal has a link; the
                // location and review tabs always hide it.
                switch (tab.getPosition()) {
                    case 0:
                        updateFabVisibility();
                        break;
                    case 1:
                        hideFabContainer();
                        break;
                    case 2:
                        hideFabContainer();
                        break;
                }
            }
        });
    }


    /**
     * Stored favourites are deal ids as strings. An id already present is not added again;
     * otherwise the id is appended to the stored list, or to a new list when nothing or an empty
     * list is stored. E.g. stored ["5"] with deal 7 saves ["5", "7"].
     */
    private void addFavorite(Deal listingDeal) {
        ArrayList<String> favorites;
        if (PreferenceManager.getFavorites() != null && PreferenceManager.getFavorites().size() > 0) {
            if (isFavorite(String.valueOf(listingDeal.getId()))) {
                return;
            } else {
                favorites = PreferenceManager.getFavorites();
            }
        } else {
            favorites = new ArrayList<>();
        }

        favorites.add(String.valueOf(listingDeal.getId()));
        PreferenceManager.saveFavorites(favorites);
    }

    /**
     * The reply's content is not read. The heart simply flips from its current state, and the
     * stored id list is then made to match, but only once a deal has been loaded.
     */
    private void toggleFavorite(FavoriteToggle favoriteToggle) {
        if (!isFavorite) {
            isFavorite = true;
            imageViewFavorite.setImageDrawable(getResources().getDrawable(R.drawable.heart_fill));

        } else {
            isFavorite = false;
            imageViewFavorite.setImageDrawable(getResources().getDrawable(R.drawable.heart));
        }

        if (loadedDeal != null) {
            if (isFavorite) {
                addFavorite(loadedDeal);
            } else {
                removeFavorite(loadedDeal);
            }
        }
    }

    /**
     * Linear scan with exact string equality, so "7" matches "7" but not "07". Both callers check
     * first that the stored list is non-null.
     */
    private boolean isFavorite(String deal_id) {
        for (String id : PreferenceManager.getFavorites()) {
            if (id.toString().equals(deal_id.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the list is empty or lacks the id. Otherwise List.remove(Object) drops the
     * first matching string; addFavorite keeps ids unique, so that is the only one.
     */
    private void removeFavorite(Deal listingDeal) {
        if (PreferenceManager.getFavorites() != null && PreferenceManager.getFavorites().size() > 0) {
            if (isFavorite(String.valueOf(listingDeal.getId()))) {
                ArrayList<String> favorites = PreferenceManager.getFavorites();
                favorites.remove(String.valueOf(listingDeal.getId()));
                PreferenceManager.saveFavorites(favorites);
            }
        }
    }

    private void bindDealDetails(Deal deal) {

        // A special offer shows only the ribbon image. Other deals choose between the range badge
        // (from and to), the single percent badge (to only) or no badge.
        if (!deal.isSpecialOffer()){

            // Range case: from is present and not "0", and to is present and not empty. E.g. from
            // "10" and to "50" show "10" and "50%"; if either parses to 0 or less, the range badge
            // is hidden again.
            if (deal.getDiscountFrom() != null && !deal.getDiscountFrom().equalsIgnoreCase("0") &&
                    deal.getDiscountTo() != null && !deal.getDiscountTo().equalsIgnoreCase("")) {
                discount_container.setVisibility(View.GONE);
                discount_container_big.setVisibility(View.VISIBLE);
                img_speacial_offer.setVisibility(View.GONE);

                int discountTo = Integer.valueOf(deal.getDiscountTo());
                int discountFrom = Integer.valueOf(deal.getDiscountFrom());

                if (discountTo > 0 && discountFrom > 0){
                    txt_from.setText(deal.getDiscountFrom());
                    txt_to.setText(deal.getDiscountTo()+"%");
                }else{
                    discount_container_big.setVisibility(View.GONE);
                }

            }
            else if ((deal.getDiscountFrom() == null || deal.getDiscountFrom().equalsIgnoreCase("0"))
                    && deal.getDiscountTo() != null && !deal.getDiscountTo().equalsIgnoreCase("")) {

                int discountTo = Integer.valueOf(deal.getDiscountTo());
                if (discountTo > 0){
                    discount_container_big.setVisibility(View.GONE);
                    discount_container.setVisibility(View.VISIBLE);

                    tv_percent_off.setText(deal.getDiscountTo()+"%");
                }else{
                    discount_container.setVisibility(View.GONE);
                }


            }
            else{
                discount_container.setVisibility(View.GONE);
                discount_container_big.setVisibility(View.GONE);
            }

        }else{
            discount_container.setVisibility(View.GONE);
            discount_container_big.setVisibility(View.GONE);
            img_speacial_offer.setVisibility(View.VISIBLE);
        }



        // A link counts as present whenever it is non-null, so an empty string still shows the
        // share FAB.
        if(deal.getFacebookLink() != null || deal.getTwitterLink() != null || deal.getInstagramLink() != null) {
            deal_share_fab_button.show();
            fabButtonContainer.setVisibility(View.VISIBLE);

        }else{
            deal_share_fab_button.hide();
            fabButtonContainer.setVisibility(View.GONE);
        }



        if (deal.getImages() != null) {

            // The list is cleared before refilling, so a rebind after choosing a branch shows only
            // the new deal's images.
            imageList.clear();
            imageList.addAll(deal.getImages());

            if (imageList != null) {
                UltraViewPagerAdapter sliderAdapter = new UltraViewPagerAdapter(listingDealAdapter);
                listingDealAdapter.setImages(imageList);
                sliderAdapter.notifyDataSetChanged();
                dealUltraViewPager.setAdapter(sliderAdapter);
                // The slider advances every 2000 ms.
                dealUltraViewPager.setAutoScroll(2000);
                dealUltraViewPager.initIndicator();
                dealUltraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(getResources().getColor(R.color.deal_slider_focus))
                        .setNormalColor(getResources().getColor(R.color.deal_slider_normal))
                        .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
                dealUltraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                // Lifts the dots 60 px above the bottom edge of the slider.
                dealUltraViewPager.getIndicator().setMargin(0, 0, 0, 60);
                dealUltraViewPager.getIndicator().build();

            }
        }


        // Tabs are built last, after loadedDeal has been set by the observer that scheduled this
        // bind.
        setupTabs();



    }


    /**
     * Hides the share FAB and its container whatever links the deal has; used for the location and
     * review tabs.
     */
    public void hideFabContainer() {
        {
            deal_share_fab_button.hide();

            // FAB Button Container Visibility
            fabButtonContainer.setVisibility(View.GONE);

        }
    }

    /**
     * Applies the same any-link rule as bindDealDetails, and reads loadedDeal, so it relies on a
     * deal already having been loaded.
     */
    public void updateFabVisibility() {
        if(loadedDeal.getFacebookLink() != null || loadedDeal.getTwitterLink() != null || loadedDeal.getInstagramLink() != null) {

            // FAB Button Container Visibility
            fabButtonContainer.setVisibility(View.VISIBLE);
            deal_share_fab_button.show();

        }else{
            deal_share_fab_button.hide();
            fabButtonContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {



    }

    /**
     * Switches the screen to another deal and branch. It refreshes the stored profile, replaces
     * the id pair used by favourite taps, records the new screen path and fetches. The result
     * arrives through the deal observer registered in onCreate, which is not registered again
     * here.
     */
    public void loadDeal(int dealID, int branchID){
        if (PreferenceManager.getUserProfile() != null) {
            userProfile = PreferenceManager.getUserProfile();
        }

        dealId = dealID;
        branchId = branchID;

        showLoading();
        {

            String dealPath = "/deals/" + String.valueOf(dealId) + "/" + String.valueOf(branchId) + "/details";

            dealTrackingViewModel.trackScreen("android", dealPath);
        }


        if (userProfile != null) {
            dealDetailViewModel.fetchDeal(language, dealId, branchId, true) ;
        } else {
            dealDetailViewModel.fetchDeal(language, dealId, branchId, false);
        }
    }

    @Override

    public void onBackPressed() {
        // The header image is made visible before either closing the menu or leaving the screen.
        imageViewDeal.setVisibility(View.VISIBLE);

        // When the share menu is open, the first back press only closes it and hides the overlay;
        // a second press leaves the screen.
        if(shareMenuOpen){
            overlay.setVisibility(View.GONE);
            collapseShareMenu();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                imageViewDeal.setVisibility(View.VISIBLE);
                navigateUp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the close icon and brings the three social buttons up to their resting place with
     * staggered durations of 200, 260 and 320 ms and an overshoot. All three are shown;
     * updateShareButtons then hides those without a link.
     */
    private void expandShareMenu() {

        shareMenuOpen = !shareMenuOpen;

        deal_share_fab_button.setImageResource(R.drawable.close_share);

        deal_share_facebook.animate().translationY(0).alpha(1).setInterpolator(overshootInterpolator).setDuration(200).start();

        deal_share_twitter.animate().translationY(0).alpha(1).setInterpolator(overshootInterpolator).setDuration(260).start();

        deal_share_instagram.animate().translationY(0).alpha(1).setInterpolator(overshootInterpolator).setDuration(320).start();


        deal_share_facebook.show();
        deal_share_instagram.show();
        deal_share_twitter.show();

    }

    /**
     * Reverses expandShareMenu: restores the share icon and sends the buttons back down 100 px,
     * fading out, with the stagger reversed to 320, 260 and 200 ms.
     */
    private void collapseShareMenu() {
        shareMenuOpen = !shareMenuOpen;

        deal_share_fab_button.setImageResource(R.drawable.share_icon);

        deal_share_facebook.animate().translationY(shareTranslationY).alpha(0).setInterpolator(overshootInterpolator).setDuration(320).start();

        deal_share_twitter.animate().translationY(shareTranslationY).alpha(0).setInterpolator(overshootInterpolator).setDuration(260).start();

        deal_share_instagram.animate().translationY(shareTranslationY).alpha(0).setInterpolator(overshootInterpolator).setDuration(200).start();

        deal_share_facebook.hide();
        deal_share_instagram.hide();
        deal_share_twitter.hide();

    }



    /**
     * Same motion as collapseShareMenu but leaves shareMenuOpen untouched, so it is meant for a
     * menu that is already closed, as at startup.
     */
    private void hideShareButtons() {

        deal_share_fab_button.setImageResource(R.drawable.share_icon);

        deal_share_facebook.animate().translationY(shareTranslationY).alpha(0).setInterpolator(overshootInterpolator).setDuration(320).start();

        deal_share_twitter.animate().translationY(shareTranslationY).alpha(0).setInterpolator(overshootInterpolator).setDuration(260).start();

        deal_share_instagram.animate().translationY(shareTranslationY).alpha(0).setInterpolator(overshootInterpolator).setDuration(200).start();

        deal_share_facebook.hide();
        deal_share_instagram.hide();
        deal_share_twitter.hide();

    }

    /**
     * Called right after expandShareMenu has shown all three buttons; a button stays visible only
     * when the loaded deal has a non-null link for it.
     */
    private void updateShareButtons(){
        if(loadedDeal.getFacebookLink() != null){
            deal_share_facebook.show();
        }
        else{
            deal_share_facebook.hide();
        }

        if(loadedDeal.getTwitterLink() != null){
            deal_share_twitter.show();
        }
        else{
            deal_share_twitter.hide();
        }

        if(loadedDeal.getInstagramLink() != null){
            deal_share_instagram.show();
        }
        else{
            deal_share_instagram.hide();
        }

    }

    /**
     * Sets the hidden state directly, without animating, so the first expand starts from
     * transparent and 100 px down.
     */
    private void initShareButtons(){
        deal_share_facebook.setAlpha(0f);

        deal_share_twitter.setAlpha(0f);

        deal_share_instagram.setAlpha(0f);

        deal_share_facebook.setTranslationY(shareTranslationY);

        deal_share_twitter.setTranslationY(shareTranslationY);

        deal_share_instagram.setTranslationY(shareTranslationY);

        deal_share_fab_button.setOnClickListener(this);
        deal_share_facebook.setOnClickListener(this);
        deal_share_twitter.setOnClickListener(this);
        deal_share_instagram.setOnClickListener(this);
        overlay.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.imageViewBack:
                onBackPressed();
                return;

            // Only sends the request; the heart and the stored list change when the reply reaches
            // the favourite observer.
            case R.id.imageViewFavorite:
                dealDetailViewModel.toggleFavoriteDeal(dealId, branchId);
                break;

            case R.id.overlay:
                collapseShareMenu();
                overlay.setVisibility(View.GONE);
                break;

            case R.id.textViewTitlePhone:

                Dialog callDialog = new CallDialog(this, new CallDialog.CallConfirmListener() {
                    @Override
                    public void onConfirm(Boolean isConfirmed) {

                        if (isConfirmed) {

                            // The confirmed number is dialled with a leading plus added, e.g. a
                            // stored phone of 123 is called as +123.
                            AppUtils.call(MainDealDetailActivity.this,"+"+loadedDeal.getPhone());
                        }

                    }
                });
                // A transparent window background lets the dialog's own layout supply the visible
                // shape.
                callDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                callDialog.show();

                break;

            case R.id.deal_share_fab_button:

                // The overlay appears with an open menu, and a tap on it collapses the menu the
                // same way this button does.
                if(shareMenuOpen){
                    overlay.setVisibility(View.GONE);
                    collapseShareMenu();
                }else{
                    overlay.setVisibility(View.VISIBLE);
                    expandShareMenu();
                    updateShareButtons();
                }
                break;

            case R.id.deal_share_facebook:

                if(loadedDeal.getFacebookLink() != null) {

                    String fblink = loadedDeal.getFacebookLink();

                    // Each social button opens its link with a generic view intent; a null link
                    // makes the tap do nothing.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(fblink));
                    startActivity(intent);
                }
                break;

            case R.id.deal_share_twitter:
                if(loadedDeal.getTwitterLink() != null) {

                    String twitterlink = loadedDeal.getTwitterLink();

                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(twitterlink));
                    startActivity(intent);
                }
                break;

            case R.id.deal_share_instagram:
                if(loadedDeal.getInstagramLink() != null) {

                    String instagramLink = loadedDeal.getInstagramLink();

                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(instagramLink));
                    startActivity(intent);
                }
                break;



        }

    }
}
