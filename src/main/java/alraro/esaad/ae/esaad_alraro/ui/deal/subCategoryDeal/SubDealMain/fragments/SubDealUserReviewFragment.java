/*
 * Shows the reviews of one deal at one branch and lets a signed-in user add a rating and a
 * comment. onViewCreated reads the deal and branch id from the arguments, loads the review list
 * through DealViewModel and wires the listeners, and setUserVisibleHint reloads the list when the
 * page becomes visible again. The add-review panel has two pages, rating then comment, switched by
 * the arrow buttons in onClick. Submit sends the comment text, the last rating from
 * onRatingChanged, the deal id and the branch id to DealViewModel.addReview, and the response
 * triggers a reload and a reset of the input state.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.Review;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.ReviewDealListAdapter;

import java.util.ArrayList;

/**
 * Acts as listener for its own rating bar and for clicks on the FAB, both arrows and the submit
 * button, all of which onClick routes by view id.
 */
public class SubDealUserReviewFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener,View.OnClickListener {

    /**
     * These views are assigned by SubDealUserReviewFragment_ViewBinding, which fails if any of the
     * ids is missing from the layout.
     */
    @BindView(R.id.recyclerViewReviews)
    RecyclerView recyclerViewReviews;
    /**
     * Shown instead of the list whenever the loaded reviews are null or empty, through
     * setReviewsVisible.
     */
    @BindView(R.id.tv_noDataFoundReviews)
    ImageView tv_noDataFoundReviews;
    @BindView(R.id.user_rating)
    RatingBar ratingBarUser;
    /**
     * Container of the add-review panel, opened from the FAB only for a user whose id is not -1.
     */
    @BindView(R.id.ll_rate_main)
    LinearLayout ll_rate_main;
    @BindView(R.id.arrow_back)
    ImageView arrow_back;
    @BindView(R.id.arrow_forward)
    ImageView arrow_forward;
    @BindView(R.id.page_dot1)
    ImageView page_dot1;
    @BindView(R.id.page_dot2)
    ImageView page_dot2;
    @BindView(R.id.et_comment)
    TextInputEditText et_comment;
    @BindView(R.id.ll_comment_bar)
    LinearLayout ll_comment_bar;
    @BindView(R.id.ll_rating_bar)
    LinearLayout ll_rating_bar;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.add_review_fab_button)
    FloatingActionButton add_review_fab_button;
    String language;
    private Deal subDeal;
    private DealViewModel viewModel;
    private UserProfile userProfile;
    ArrayList<Review> reviews;
    private ReviewDealListAdapter reviewAdapter;
    /**
     * Submit treats zero as unset and sends nothing in that case.
     */
    private int branchId;
    /**
     * Set by onRatingChanged and cleared after each non-empty load; on submit it turns
     * commentPending on.
     */
    boolean ratingChanged = false;
    boolean commentPending = false;
    /**
     * Last value reported by onRatingChanged, and this is what addReview receives rather than a
     * fresh read of the bar.
     */
    float rating = 0.0f;
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(DealViewModel.class);
        language=BaseApplication.localeHelper.getLanguage();
        // Later lines dereference userProfile, so a profile is expected in the session here.
        if (sessionManager.getUserProfile() != null) {
            userProfile = sessionManager.getUserProfile();
        }
        // Users whose type reads retail_user, in any letter case, get no add-review button.
        if(userProfile.getUserType() !=null && userProfile.getUserType().toString().equalsIgnoreCase("retail_user")) {
            add_review_fab_button.hide();
        }else {
            add_review_fab_button.show();
        }
        // For Arabic the arrows are mirrored horizontally by a negative x scale to suit
        // right-to-left reading.
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            arrow_back.setScaleX(-1);
            arrow_forward.setScaleX(-1);
        }
        // Without the deal argument subDeal stays null, so no reviews load here and
        // setUserVisibleHint skips its reload too.
        if (getArguments() != null && getArguments().containsKey("SUB_CATAGORY_DEALS")) {
            subDeal = null;
            subDeal = getArguments().getParcelable("SUB_CATAGORY_DEALS");
            branchId = getArguments().getInt("BRANCH_ID");
            loadReviews(subDeal,branchId);
        }
        BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("en");
        userProfile.getUserId().toString().equalsIgnoreCase("-1");
        // The addReview response reloads the list from the server and rebuilds the adapter, then
        // shows the reviews carried in the response, scrolls to the last one and clears the
        // comment and rating state. An empty review list shows the no-data image, and a null
        // response changes nothing further.
        viewModel.getAddReviewResponse().observe(this, commonResponse -> {
            hideLoading();
            loadReviews(subDeal,branchId);
            setupReviewAdapter();
            if (commonResponse != null) {
                reviews= new ArrayList<>();
                if(commonResponse.getReviews() != null && commonResponse.getReviews().size()>0) {
                    setReviewsVisible(true);
                    reviews.addAll(commonResponse.getReviews());
                    reviewAdapter.setReviews(reviews);
                    if (reviews != null && reviews.size() > 0) {
                        // Example: with 5 reviews the list scrolls to position 4, the last row.
                        recyclerViewReviews.smoothScrollToPosition(reviews.size()-1);
                    }
                    et_comment.getText().clear();
                    ratingChanged = false;
                    commentPending = false;
                    ratingBarUser.setRating(0.0f);
                }else {
                    setReviewsVisible(false);
                }
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Deleting from the Editable inside afterTextChanged runs this watcher again, so
                // the check repeats on the shortened text.
                String source = editable.toString();
                int srcLength = source.length();
                // Valid text also clears any error shown on the field.
                if ( AppUtils.hasValidText(et_comment.getText().toString())) {
                    et_comment.setError( null );
                }
                else if ( AppUtils.isNotEmpty(et_comment.getText().toString()) && srcLength > 0) {
                    // drop the last typed character when it is not allowed
                    if (!(AppUtils.isAllowedCharacters(source))) {
                        editable.delete( srcLength - 1, srcLength );
                        return;
                    }
                }
            }
        });
        setupListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    int resumeCount=0;
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint( isVisible );
        // The counter goes from 0 to 1 and is reset to 0 at once, so while a deal is set every
        // call made when visible and resumed reloads the reviews.
        if (isVisible && isResumed()) {
            resumeCount++;
            if(subDeal !=null && resumeCount ==1) {
                resumeCount =0;
                loadReviews(subDeal,branchId);
            }

        }
    }

    /**
     * Does nothing when the deal has no id, and the deal itself must be non-null. Otherwise it
     * shows loading, asks the view model to fetch, and observes the reviews LiveData with this
     * fragment as owner. A non-empty result rebuilds the adapter and resets the rating state, and
     * a null or empty one shows the no-data image.
     */
    private void loadReviews(Deal subDeals, int branchId) {
        if(subDeals.getId() !=null) {
            showLoading();
            viewModel.fetchReviews(language, subDeals.getId(),branchId);
            viewModel.getReviewsResponse().observe(this, commonResponse -> {
                hideLoading();
                if (commonResponse != null) {
                    reviews= new ArrayList<>();
                    if(commonResponse.getReviews() !=null && commonResponse.getReviews().size()>0) {
                        setReviewsVisible(true);
                        reviews.addAll(commonResponse.getReviews());
                        setupReviewAdapter();
                        ratingChanged = false;
                        commentPending = false;
                        ratingBarUser.setRating(0.0f);
                    }else {
                        setReviewsVisible(false);
                    }

                }else {
                    setReviewsVisible(false);
                }
            });
        }
    }

    /**
     * After each call exactly one of the list and the no-data image is visible.
     */
    private void setReviewsVisible(boolean isVisible) {
        if(isVisible) {
            tv_noDataFoundReviews.setVisibility(View.GONE);
            recyclerViewReviews.setVisibility(View.VISIBLE);
        } else {
            tv_noDataFoundReviews.setVisibility(View.VISIBLE);
            recyclerViewReviews.setVisibility(View.GONE);
        }
    }
    private void setupListeners() {
        ratingBarUser.setOnRatingBarChangeListener(this);
        // The layout manager is set here, while the adapter is attached only later, when a
        // response arrives.
        recyclerViewReviews.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        add_review_fab_button.setOnClickListener(this);
        arrow_back.setOnClickListener(this);
        arrow_forward.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the current reviews list each time instead of updating the old
     * one.
     */
    private void setupReviewAdapter() {
        reviewAdapter = new ReviewDealListAdapter(requireActivity(),reviews,null);
        recyclerViewReviews.setAdapter(reviewAdapter);
        new Handler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    /**
     * Returns false, with a long toast, only when the comment is null or empty; a comment of only
     * spaces, such as " ", passes.
     */
    private boolean validateComment() {
        boolean isValid = true;
        if(et_comment.getText()!= null && !et_comment.getText().toString().isEmpty()) {
            isValid = true;
        } else {
            isValid = false;
        }
        if (et_comment.getText() == null || et_comment.getText().toString().isEmpty()) {
            Toast.makeText(getContext(),getResources().getString(R.string.review_enter_comment), Toast.LENGTH_LONG).show();
            isValid = false;
        }
        return isValid;
    }

    /**
     * This layout must contain every id bound by the view fields above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_deal_user_review;
    }

    @Override
    protected String getScreenName() {
        return "";
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rating = rating;
        ratingChanged = true;
    }

    @Override
    public void onClick(View view) {
        // Forward moves from the rating page to the comment page and hides itself. Back from the
        // comment page returns to the rating page, and back from the rating page closes the panel
        // and brings back the FAB.
        switch (view.getId()) {
            case R.id.add_review_fab_button:
                // A user id of -1 gets a login prompt instead of the panel.
                if (userProfile.getUserId().toString().equalsIgnoreCase("-1")) {
                    Toast.makeText(requireActivity(),getResources().getString(R.string.login_esaad), Toast.LENGTH_SHORT).show();
                } else {
                    ll_rate_main.setVisibility(View.VISIBLE);
                    add_review_fab_button.hide();
                }
                break;
            case R.id.arrow_back:
                arrow_forward.setVisibility(View.VISIBLE);
                if (ll_comment_bar.getVisibility() == View.VISIBLE) {
                    ll_comment_bar.setVisibility(View.GONE);
                    ll_rating_bar.setVisibility(View.VISIBLE);
                    page_dot1.setBackgroundResource(R.drawable.rating_page_dot_selected);
                    page_dot2.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                } else if (ll_rating_bar.getVisibility() == View.VISIBLE) {
                    ll_rate_main.setVisibility(View.GONE);
                    add_review_fab_button.show();
                }
                break;
            case R.id.arrow_forward:
                ll_rating_bar.setVisibility(View.GONE);
                ll_comment_bar.setVisibility(View.VISIBLE);
                page_dot1.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                page_dot2.setBackgroundResource(R.drawable.rating_page_dot_selected);
                arrow_forward.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                if (validateComment()) {
                    // A branch id of zero counts as unset: the review is then not sent and the
                    // panel stays open. The loading indicator is started only when the review
                    // is sent.
                    if (subDeal.getId() != null && branchId != 0) {
                        // After sending, the panel is closed and reset to its rating page so that
                        // the next opening starts there. The list itself is refreshed by the
                        // addReview observer.
                        showLoading();
                        viewModel.addReview(et_comment.getText().toString(), rating, subDeal.getId(), branchId);
                        ll_rate_main.setVisibility(View.GONE);
                        add_review_fab_button.show();
                        ll_rating_bar.setVisibility(View.VISIBLE);
                        ll_comment_bar.setVisibility(View.GONE);
                        page_dot1.setBackgroundResource(R.drawable.rating_page_dot_selected);
                        page_dot2.setBackgroundResource(R.drawable.rating_page_dot_unselected);
                        arrow_forward.setVisibility(View.VISIBLE);
                    }
                }
                // This runs whether or not the comment was valid or sent.
                if(ratingChanged) {
                    commentPending =true;
                }

                break;
        }
    }
}
