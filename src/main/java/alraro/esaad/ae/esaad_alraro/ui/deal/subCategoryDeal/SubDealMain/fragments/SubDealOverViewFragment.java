/*
 * Shows the overview screen for one deal that arrives as a parcelable in the fragment arguments,
 * fills the bound views from it and handles every tap on them. onViewCreated reads the deal and
 * branch id, obtains a DealViewModel and chooses between a retail-user layout (Redeem) and the
 * others (favourite). It then calls populateDeal, requests the deal's branches and observes the
 * reply into a horizontal BranchesAdapter whose clicks go to a host-supplied BranchSelectListener.
 * A favourite tap goes through viewModel.updateFavourite, and the observed reply flips the heart
 * icon and the id list kept in preferenceHelper.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.Branch2;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.FavoriteToggle;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.adapters.BranchesAdapter;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CallDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.FullScreenImageViewsDialog;
import alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher.ZbarScannerActivity;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so a single onClick method serves every view registered in
 * setClickListeners and initShareButtons, branching on the view id.
 */
public class SubDealOverViewFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_deal_type)
    CustomTextView tv_deal_type;

    @BindView(R.id.tv_deal_views_count)
    CustomTextView tv_deal_views_count;

    @BindView(R.id.img_company)
    ImageView img_company;

    @BindView(R.id.img_call)
    ImageView img_call;

    @BindView(R.id.tv_company_desc)
    CustomTextView tv_company_desc;

    @BindView(R.id.small_desc_container)
    RelativeLayout short_desc_container;

    @BindView(R.id.textViewInfoOverview)
    CustomTextView tv_deal_overview;

    @BindView(R.id.tv_deal_name)
    CustomTextView tv_deal_name;

    @BindView(R.id.tv_start_date)
    CustomTextView tv_start_date;

    @BindView(R.id.tv_end_date)
    CustomTextView tv_end_date;

    @BindView(R.id.deal_rating)
    RatingBar deal_rating;

    @BindView(R.id.tv_deal_location)
    CustomTextView tv_deal_location;

    @BindView(R.id.tv_url)
    CustomTextView tv_url;

    @BindView(R.id.textViewTitleViewImage)
    TextView textViewTitleViewImage;

    @BindView(R.id.textViewTitlePDF)
    TextView textViewTitlePDF;

    @BindView(R.id.ll_pdf)
    LinearLayout ll_pdf;

    @BindView(R.id.img_pdf)
    ImageView img_pdf;

    @BindView(R.id.img_socialfb)
    ImageView img_socialfb;

    @BindView(R.id.img_socialtwitter)
    ImageView img_socialtwitter;

    @BindView(R.id.img_socialInsta)
    ImageView img_socialInsta;

    @BindView(R.id.textViewRedeem)
    TextView textViewRedeem;

    @BindView(R.id.img_favourite)
    ImageView img_favourite;

    @BindView(R.id.img_redeem)
    ImageView img_redeem;

    @BindView(R.id.scrollViewOverView)
    NestedScrollView scrollViewOverView;

    @BindView(R.id.ll_social_media_main)
    LinearLayout ll_social_media_main;

    @BindView(R.id.ll_branches_container)
    LinearLayout ll_branches_container;

    @BindView(R.id.rv_branches)
    RecyclerView rv_branches;

    @BindView(R.id.img_share)
    ImageView img_share;

    /**
     * Shown only to non-retail users, and only after a successful branches reply.
     */
    @BindView(R.id.present_esaad_card)
    RelativeLayout present_esaad_card;



    /**
     * Filled from deal.getImages() in populateDeal and stays null when the deal has no image list,
     * in which case the gallery tap does nothing.
     */
    private List<String> imageUrls;
    /**
     * Holds the deal's PDF links, but onClick opens only the first one.
     */
    private List<String> pdfUrls;
    private Deal deal;
    /**
     * Set only when the deal has a non-null id; otherwise it keeps its default of 0, and that
     * value is what updateFavourite receives.
     */
    private int dealId;
    /**
     * Read with Bundle.getInt, which gives 0 when "BRANCH_ID" is absent; it is passed to both
     * fetchBranches and updateFavourite.
     */
    private int branchId;
    DealViewModel viewModel;
    /**
     * Written only by updateRedeemVisibility, which reuses these fields instead of locals.
     */
    Date startDate, endDate, currentDate;

    /**
     * Vertical offset in pixels that pushes a share button below its shown position while it is
     * collapsed.
     */
    float hiddenTranslationY = 100f;

    private UserProfile userInfo;

    @BindView(R.id.deal_share_fab_button)
    FloatingActionButton deal_share_fab_button;

    @BindView(R.id.deal_share_facebook)
    FloatingActionButton deal_share_facebook;

    @BindView(R.id.deal_share_instagram)
    FloatingActionButton deal_share_instagram;

    @BindView(R.id.deal_share_twitter)
    FloatingActionButton deal_share_twitter;

    OvershootInterpolator interpolator = new OvershootInterpolator();
    /**
     * True while the three social share buttons are shown; the main share button reads it to
     * decide whether to expand or collapse.
     */
    boolean shareExpanded = false;
    /**
     * Local mirror of the favourite state. populateDeal seeds it from the deal, and
     * toggleFavourite flips it.
     */
    Boolean favourite = false;
    String language;
    private BranchSelectListener branchSelectListener;

    /**
     * Replaced with a new list on each successful branches reply, so the adapter gets the current
     * list through setBranches and not through this reference.
     */
    ArrayList<Branch2> branches = new ArrayList<>();
    BranchesAdapter branchesAdapter;
    LinearLayoutManager branchesLayoutManager;

    public SubDealOverViewFragment() {
        new ArrayList<>();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The current locale language is sent with the branches request.
        language = BaseApplication.localeHelper.getLanguage();
        branchesLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false);
        showProgress();
        // Keeps the horizontal branch list out of nested scrolling, so vertical drags are handled
        // by the outer NestedScrollView.
        ViewCompat.setNestedScrollingEnabled(rv_branches, false);

        //initializing dealInfo from bundle
        if (getArguments() != null && getArguments().containsKey("SUB_CATAGORY_DEALS")) {
            deal = null;
            deal = getArguments().getParcelable("SUB_CATAGORY_DEALS");
            branchId = getArguments().getInt("BRANCH_ID");
            // Click listeners and the ViewModel are set up only when the arguments hold a deal.
            // Later steps call viewModel, so they depend on this branch having run.
            setClickListeners();
            // The ViewModel is scoped to this fragment, so its LiveData lives as long as the
            // fragment does.
            viewModel = ViewModelProviders.of(this).get(DealViewModel.class);
        }

        //initialling user info
        if (preferenceHelper.getUserProfile() != null) {
            userInfo = preferenceHelper.getUserProfile();
        }

        initShareButtons();



        //checking for user
        if (userInfo.getUserType() != null && userInfo.getUserType().toString().equalsIgnoreCase("retail_user")) {
            img_favourite.setVisibility(View.GONE);
            img_redeem.setVisibility(View.VISIBLE);
            // The Redeem label's visibility is decided only for retail users, from the deal's
            // start and end dates.
            updateRedeemVisibility();

        } else {
            img_favourite.setVisibility(View.VISIBLE);
            img_redeem.setVisibility(View.GONE);
        }

        if (deal != null) {
            populateDeal(deal);
            hideProgress();
            // Branches are requested only when the deal carries an id. Without one the observer
            // below is still registered but gets no reply from this call.
            if(deal.getId() != null) {
                dealId = deal.getId();
                viewModel.fetchBranches(language, dealId, branchId);
            }

            // LiveData dispatches only to active observers, and the view lifecycle has not started
            // inside onViewCreated, so branchesAdapter is assigned below before this callback
            // first runs.
            viewModel.getBranchesResponse().observe(getViewLifecycleOwner(), baseResponse -> {
                hideProgress();
                // The status code is compared as text. Any reply other than "200" leaves the
                // branch views and the card as they were.
                if (baseResponse.getStatus().getCode().equalsIgnoreCase("200")) {
                    branches = new ArrayList<>();

                    //checking for returned branches
                    if (baseResponse.getBranches() != null && baseResponse.getBranches().size() > 0) {
                        branches.addAll(baseResponse.getBranches());
                        //check for customer
                        if (userInfo.getUserType() != null && userInfo.getUserType().toString().equalsIgnoreCase("retail_user")) {
                            present_esaad_card.setVisibility(View.GONE);
                            ll_branches_container.setVisibility(View.GONE);
                        } else {
                            present_esaad_card.setVisibility(View.VISIBLE);
                            if(branches.size()>0) {
                                ll_branches_container.setVisibility(View.VISIBLE);
                                // Clears the adapter's loading flag before the new branches are
                                // handed to it.
                                branchesAdapter.loading = false;
                            } else {
                                ll_branches_container.setVisibility(View.GONE);
                            }
                            branchesAdapter.setBranches(branches);
                        }
                    } else {
                        //check for customer
                        if (userInfo.getUserType() != null && userInfo.getUserType().toString().equalsIgnoreCase("retail_user")) {
                            present_esaad_card.setVisibility(View.GONE);
                        } else {
                            present_esaad_card.setVisibility(View.VISIBLE);
                        }
                        // With no branches returned, the branch section is hidden for every user
                        // type.
                        ll_branches_container.setVisibility(View.GONE);
                    }

                }
            });

            rv_branches.setHasFixedSize(true);
            rv_branches.setLayoutManager(branchesLayoutManager);
            // The adapter starts with the still-empty branches list and gets userInfo and this
            // fragment. Branch taps are forwarded through the anonymous listener.
            branchesAdapter = new BranchesAdapter(requireActivity(), branches, userInfo, this, new BranchesAdapter.BranchClickListener() {
                @Override
                public void onBranchClick(Branch2 branch) {
                    // Forwards to the host's listener, so setBranchSelectListener must have been
                    // called before any branch can be tapped.
                    branchSelectListener.onBranchSelected(branch);
                }
            });
            rv_branches.setAdapter(branchesAdapter);
        } else {
            hideProgress();
        }

        //observing for fav
        viewModel.getFavouriteResponse().observe(getViewLifecycleOwner(), favouriteToggle -> {
                if (favouriteToggle != null && favouriteToggle.getResult() != null)
                    toggleFavourite(favouriteToggle.getResult());
        });


    }

    /**
     * Lets the hosting screen receive the branch tapped in the horizontal list.
     */
    public void setBranchSelectListener(SubDealOverViewFragment.BranchSelectListener branchSelectListener) {
        this.branchSelectListener = branchSelectListener;
    }

    /**
     * Callback for the host, invoked with the Branch2 the user tapped.
     */
    public interface BranchSelectListener {
        public void onBranchSelected(Branch2 branch);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_sub_deal_summary;
    }

    @Override
    protected String getScreenTitle() {
        return "";
    }


    //setting the values from deal
    private void populateDeal(Deal deal) {
        // The call icon appears only when the deal has a phone number, which is what the img_call
        // tap relies on.
        if (deal.getPhoneNumber() != null) {
            img_call.setVisibility(View.VISIBLE);
        } else {
            img_call.setVisibility(View.GONE);
        }
        if (deal.getCategoryName() != null) {
            tv_deal_type.setText(deal.getCategoryName());
        }
        //Checking for Color
        if (deal.getCategoryColor() != null && !deal.getCategoryColor().isEmpty()) {
            Drawable unwrappedDrawable;
            Drawable wrappedDrawable;
            int dealColor = Color.parseColor(deal.getCategoryColor());
             unwrappedDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.home_category_bg);
             wrappedDrawable = unwrappedDrawable;
            PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(dealColor, PorterDuff.Mode.SRC_IN);
            wrappedDrawable.setColorFilter(mColorFilter);
            tv_deal_type.setBackground(wrappedDrawable);
        } else if (deal.getCategoryColor() == null) {
            // A missing color falls back to the default category color, tinted onto the same
            // background shape.
            int nodealColor = requireActivity().getResources().getColor(R.color.default_category_color);
            Drawable unwrappedDrawable;
            Drawable wrappedDrawable;
            unwrappedDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.home_category_bg);
            wrappedDrawable = unwrappedDrawable;
            PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(nodealColor, PorterDuff.Mode.SRC_IN);
            wrappedDrawable.setColorFilter(mColorFilter);
            tv_deal_type.setBackground(wrappedDrawable);
        }
        if (deal.getViewsCount() != null) {
            tv_deal_views_count.setText(deal.getViewsCount());

        }
        //Deal img
        if (deal.getCompanyImage() != null) {
            // Loads the company logo asynchronously. On success the bitmap is rewrapped with a
            // fixed corner radius of 200 pixels; on error the card placeholder is shown.
            Picasso.with(requireActivity())
                    .load(deal.getCompanyImage())
                    .into(img_company, new Callback() {
                        @Override
                        public void onError() {
                            img_company.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.deal_card_placholder2));
                        }

                        @Override
                        public void onSuccess() {
                            // Checks img_company for null before touching the view when the load
                            // completes.
                            if (img_company != null) {
                                // The cast relies on Picasso having placed a BitmapDrawable in the
                                // view.
                                Bitmap imageBitmap = ((BitmapDrawable) img_company.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setAntiAlias(true);
                                imageDrawable.setCornerRadius(200.0f);
                                img_company.setImageDrawable(imageDrawable);
                            }
                        }
                    });
        } else {
            // Without a company image, the placeholder itself is loaded and rounded.
            Picasso.with(requireActivity())
                    .load(R.drawable.deal_card_placholder2)
                    .into(img_company, new Callback() {
                        @Override
                        public void onSuccess() {
                            Bitmap imageBitmaps = ((BitmapDrawable) img_company.getDrawable()).getBitmap();
                            RoundedBitmapDrawable imageDrawables = RoundedBitmapDrawableFactory.create(getResources(), imageBitmaps);
                            imageDrawables.setAntiAlias(true);
                            // The radius is half of the view's larger side, for example 60 pixels
                            // for a 120 by 80 view.
                            imageDrawables.setCornerRadius(Math.max(img_company.getWidth(), img_company.getHeight()) / 2.0f);
                            img_company.setImageDrawable(imageDrawables);
                        }

                        @Override
                        public void onError() {
                            img_company.setImageDrawable(getResources().getDrawable(R.drawable.deal_card_placholder2));
                        }
                    });
        }
        if (deal.getCompanyDescription() != null) {
            tv_company_desc.setText(deal.getCompanyDescription());
        }
        if (deal.getName() != null) {
            tv_deal_name.setText(deal.getName());
        }
        // Dates are shown only when both are present, and they are formatted by
        // AppUtils.formatDisplayDate.
        if (deal.getStartDate() != null && deal.getEndDate() != null) {
            tv_start_date.setText(AppUtils.formatDisplayDate(deal.getStartDate()));
            tv_end_date.setText(AppUtils.formatDisplayDate(deal.getEndDate()));
        }
        //initialize ratingBar
        if (deal.getRating() != null) {
            // The rating goes through its text form into a float and is made an indicator, so the
            // user cannot change it.
            deal_rating.setRating(Float.valueOf(String.valueOf(deal.getRating())));
            deal_rating.setIsIndicator(true);
        }
        if (deal.getLocation() != null) {
            tv_deal_location.setText(deal.getLocation());
        }

        // Changing the visibility of the Overview if it is null or not
        if (deal.getShortDescription() != null) {
            short_desc_container.setVisibility(View.VISIBLE);
            tv_deal_overview.setText(deal.getShortDescription());
        } else {
            short_desc_container.setVisibility(View.GONE);
        }
        if (deal.getWebsite() != null) {
            // ORing the underline flag keeps the view's other paint flags.
            tv_url.setPaintFlags(tv_url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_url.setText(deal.getWebsite());
        }

        // for imagePOPUP images
        if (deal.getImages() != null) {
            // The image links are copied into a new list that the full-screen dialog uses later.
            imageUrls = new ArrayList<String>();
            for (int i = 0; i < deal.getImages().size(); i++) {
                imageUrls.add(deal.getImages().get(i));
            }
        }
        //for PDF attachments
        if (deal.getPdfs() != null && deal.getPdfs().size() > 0) {
            // The PDF icon shows only when there is at least one link, so the PDF tap always finds
            // a list.
            img_pdf.setVisibility(View.VISIBLE);
            pdfUrls = new ArrayList<String>();
            for (int i = 0; i < deal.getPdfs().size(); i++) {
                pdfUrls.add(deal.getPdfs().get(i));
            }
        } else {
            img_pdf.setVisibility(View.GONE);
        }
        //for favourites
        if(deal.isFavourite()){
            favourite = true;
            Glide.with(getActivity()).load(R.drawable.deal_heart_filled).into(img_favourite);
        } else {
            favourite = false;
            Glide.with(getActivity()).load(R.drawable.deal_heart).into(img_favourite);
        }

    }

    /**
     * Linear scan comparing ids as strings. Callers check first that the stored list is non-null,
     * since the loop would fail on null.
     */
    private boolean containsFavourite(String id) {
        for (String dealId : preferenceHelper.getFavouriteDealIds()) {
            if (dealId.toString().equals(id.toString()))
                return true;
        }
        return false;
    }

    /**
     * Appends the deal id, as text, to the stored favourite list. For a deal with id 42 that is
     * "42", and it is skipped when "42" is already there, so the list holds no duplicates.
     */
    private void addFavourite(final Deal deal) {
        ArrayList<String> favourites;
        if (preferenceHelper.getFavouriteDealIds() != null && preferenceHelper.getFavouriteDealIds().size() > 0) {
            if (containsFavourite(String.valueOf(deal.getId())))
                return;
            favourites = preferenceHelper.getFavouriteDealIds();
        } else {
            // With no stored list, or an empty one, a new list is started instead.
            favourites = new ArrayList<>();
        }
        favourites.add(String.valueOf(deal.getId()));
        preferenceHelper.setFavouriteDealIds(favourites);
    }

    /**
     * Removes the deal id from the stored list only when the list is non-empty and holds the id;
     * otherwise nothing is written back.
     */
    private void removeFavourite(final Deal deal) {
        if (preferenceHelper.getFavouriteDealIds() != null && preferenceHelper.getFavouriteDealIds().size() > 0 && containsFavourite(String.valueOf(deal.getId()))) {
            ArrayList<String> favourites = preferenceHelper.getFavouriteDealIds();
            // List.remove(Object) drops the first entry equal to the id string, not an index.
            favourites.remove(String.valueOf(deal.getId()));
            preferenceHelper.setFavouriteDealIds(favourites);
        }
    }

    /**
     * Switches the heart drawable and the stored id list to the opposite of the current favourite
     * flag.
     */
    private void toggleFavourite(FavoriteToggle favouriteToggle) {
        if (!favourite) {
            favourite = true;
            img_favourite.setImageDrawable(getResources().getDrawable(R.drawable.deal_heart_filled));
            if (deal != null) {
                addFavourite(deal);
            }
        } else {
            favourite = false;
            img_favourite.setImageDrawable(getResources().getDrawable(R.drawable.deal_heart));
            if (deal != null) {
                removeFavourite(deal);
            }
        }
    }


    @Override

    public void onClick(View view) {
        Intent myWebLink;
        Intent i;
        switch (view.getId()) {
            case R.id.textViewTitleViewImage:
                // The gallery dialog opens only when the deal had at least one image.
                if (imageUrls != null && imageUrls.size() > 0) {
                    FullScreenImageViewsDialog.show(getFragmentManager(), imageUrls);
                }
                break;
            case R.id.textViewInfoOverview:
                break;
            case R.id.textViewRedeem:
                // The Redeem label opens the scanner screen and passes the deal under the same key
                // this fragment reads it from.
                i = new Intent(view.getContext(), ZbarScannerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("SUB_CATAGORY_DEALS", deal);
                i.putExtras(mBundle);
                startActivity(i);
                break;
            case R.id.img_favourite:
                // A user id of -1 gets a login prompt instead of a request. A null userInfo goes
                // on to the request.
                if (userInfo != null && userInfo.getUserId() == -1)
                    Toast.makeText(getContext(), getResources().getString(R.string.login_esaad), Toast.LENGTH_SHORT).show();
                else
                    viewModel.updateFavourite(dealId, branchId);
                break;
            case R.id.img_pdf:
                // Only the first PDF link is opened, through a chooser with a PDF MIME type so the
                // user picks the viewer.
                if (pdfUrls != null && pdfUrls.size() > 0 && pdfUrls.get(0) != null) {
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(Uri.parse(pdfUrls.get(0).toString()), "application/pdf");
                    Intent intent = Intent.createChooser(target, getString(R.string.open_pdf));
                    startActivity(intent);
                }
                break;
            case R.id.overlay:
                // A tap on the overlay closes the share menu.
                collapseShareButtons();
                break;
            case R.id.img_redeem:
                // The redeem icon opens the detail screen with the deal and REDEEM_VOUCHER set to
                // true.
                i = new Intent(getActivity(), SecondDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("SUB_CATAGORY_DEALS", deal);
                bundle.putBoolean("REDEEM_VOUCHER", true);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.img_call:
                if (deal.getPhoneNumber() != null) {

                    // The number is dialled only after the user confirms in the dialog, with "+"
                    // put in front of the stored number.
                    Dialog phoneNumtext = new CallDialog(requireActivity(), new CallDialog.CallConfirmListener() {
                        @Override
                        public void onConfirm(Boolean isCallIt) {
                            if (isCallIt) {
                                AppUtils.dialPhoneNumber(requireActivity(), "+" + deal.getPhoneNumber());
                            }
                        }

                    });
                    // A transparent window background lets only the dialog's own layout show.
                    phoneNumtext.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    phoneNumtext.show();
                }
                break;

            case R.id.tv_url:
                if (deal.getWebsite() != null) {
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(deal.getWebsite()));
                    startActivity(i);
                }
                break;

            case R.id.deal_share_fab_button:
                // The main share button expands or collapses according to shareExpanded.
                if (shareExpanded) collapseShareButtons();
                else expandShareButtons();
                break;
            case R.id.deal_share_facebook:
                // Each social button opens its link with ACTION_VIEW and does nothing when the
                // deal has no link for that network.
                if (deal.getFacebook() != null) {
                    myWebLink = new Intent(Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse(deal.getFacebook()));
                    requireActivity().startActivity(myWebLink);
                }
                break;
            case R.id.deal_share_instagram:
                if (deal.getInstagram() != null) {
                    myWebLink = new Intent(Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse(deal.getInstagram()));
                    requireActivity().startActivity(myWebLink);
                }
                break;
            case R.id.deal_share_twitter:
                if (deal.getTwitter() != null) {
                    myWebLink = new Intent(Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse(deal.getTwitter()));
                    requireActivity().startActivity(myWebLink);
                }
                break;
            case R.id.img_share:
                // The share text is the deal name, a space, a line break and the website, and it
                // is sent only when both are present.
                if (deal.getName() != null && deal.getWebsite() != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, deal.getName() + " \n" + deal.getWebsite());
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                }
                break;

            // The inline social icons open the same links as the floating share buttons.
            case R.id.img_socialfb:
                if (deal.getFacebook() != null) {
                    myWebLink = new Intent(Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse(deal.getFacebook()));
                    requireActivity().startActivity(myWebLink);
                }
                break;
            case R.id.img_socialtwitter:
                if (deal.getTwitter() != null) {
                    myWebLink = new Intent(Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse(deal.getTwitter()));
                    requireActivity().startActivity(myWebLink);
                }
                break;
            case R.id.img_socialInsta:
                if (deal.getInstagram() != null) {
                    myWebLink = new Intent(Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse(deal.getInstagram()));
                    requireActivity().startActivity(myWebLink);
                }
                break;

        }
    }

    /**
     * Registers this fragment as the click handler for the overview's action views. The share
     * buttons are registered separately in initShareButtons.
     */
    private void setClickListeners() {
        textViewTitleViewImage.setOnClickListener(this);
        ll_pdf.setOnClickListener(this);
        img_pdf.setOnClickListener(this);
        tv_deal_overview.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_socialfb.setOnClickListener(this);
        img_socialtwitter.setOnClickListener(this);
        img_socialInsta.setOnClickListener(this);
        textViewRedeem.setOnClickListener(this);
        img_favourite.setOnClickListener(this);
        img_redeem.setOnClickListener(this);
        img_call.setOnClickListener(this);
        tv_url.setOnClickListener(this);

    }

    /**
     * Starts the three social buttons fully transparent and shifted down, which matches
     * shareExpanded starting as false.
     */
    private void initShareButtons() {
        deal_share_facebook.setAlpha(  0f );
        deal_share_twitter.setAlpha(  0f );
        deal_share_instagram.setAlpha(  0f );

        deal_share_facebook.setTranslationY( hiddenTranslationY );
        deal_share_twitter.setTranslationY( hiddenTranslationY );
        deal_share_instagram.setTranslationY( hiddenTranslationY );

        deal_share_fab_button.setOnClickListener(this);
        deal_share_facebook.setOnClickListener(this);
        deal_share_twitter.setOnClickListener(this);
        deal_share_instagram.setOnClickListener(this);

    }

    /**
     * Flips shareExpanded rather than setting it to false, so it expects to be called while the
     * menu is expanded. The hide times are 320, 260 and 200 ms, so Facebook takes longest to
     * disappear.
     */
    private void collapseShareButtons() {
        shareExpanded = !shareExpanded;
        deal_share_fab_button.setImageResource(R.drawable.share_icon);
        deal_share_facebook.animate().translationY( hiddenTranslationY ).alpha( 0f ).setInterpolator( interpolator ).setDuration( 320 ).start();
        deal_share_twitter.animate().translationY( hiddenTranslationY ).alpha( 0f ).setInterpolator( interpolator ).setDuration( 260 ).start();
        deal_share_instagram.animate().translationY( hiddenTranslationY ).alpha( 0f ).setInterpolator( interpolator ).setDuration( 200 ).start();
    }
    /**
     * Also flips shareExpanded. Each button slides back to its place and fades in over 200, 260
     * and 320 ms, and the main icon becomes the close icon.
     */
    private void expandShareButtons() {
        shareExpanded = !shareExpanded;
        deal_share_fab_button.setImageResource(R.drawable.close_share);
        deal_share_facebook.animate().translationY( 0 ).alpha( 1f ).setInterpolator( interpolator ).setDuration( 200 ).start();
        deal_share_twitter.animate().translationY( 0 ).alpha( 1f ).setInterpolator( interpolator ).setDuration( 260 ).start();
        deal_share_instagram.animate().translationY( 0 ).alpha( 1f ).setInterpolator( interpolator ).setDuration( 320 ).start();
    }


    // the Redeem button is visible only while the current date falls within the deal's period
    private void updateRedeemVisibility() {
        // The pattern expects a literal '+' after the milliseconds. parse(String) does not have to
        // consume the whole text, so any offset after the '+' is ignored and the time is read in
        // the device's default zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+'");

        try {
            if((deal.getStartDate() != null && deal.getEndDate() != null)){
                startDate = formatter.parse(deal.getStartDate());
                endDate = formatter.parse(deal.getEndDate());
                currentDate = Calendar.getInstance().getTime();
                // Day-level strings from AppUtils let a match on the start or end day pass even
                // when the exact time is outside the period.
                String DealByB = AppUtils.toDayString(deal.getStartDate());
                String DealByE = AppUtils.toDayString(deal.getEndDate());
                String currentDates = AppUtils.timestampToDayString(new Timestamp(currentDate.getTime()));
               // Visible when today is the start day or the end day, or when now lies strictly
               // between start and end.
               if(currentDates.equalsIgnoreCase(DealByB) || currentDates.equalsIgnoreCase(DealByE) || (currentDate.after(startDate) && currentDate.before(endDate))){
                   textViewRedeem.setVisibility(View.VISIBLE);
                   return;
               }
            }
            else if(deal.getEndDate()==null && deal.getStartDate()!=null){
                startDate = formatter.parse(deal.getStartDate());
                currentDate = Calendar.getInstance().getTime();
                String DealByB = AppUtils.toDayString(deal.getStartDate());
                String currentDates = AppUtils.timestampToDayString(new Timestamp(currentDate.getTime()));
                if(currentDates.equalsIgnoreCase(DealByB) || (currentDate.after(startDate))){
                    textViewRedeem.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Every other case hides Redeem, including a missing start date, a period already over
            // and one not yet begun.
            textViewRedeem.setVisibility(View.GONE);

        } catch (ParseException e) {
        }
    }
}
