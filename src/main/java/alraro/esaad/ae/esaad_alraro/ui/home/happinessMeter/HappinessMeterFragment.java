/*
 * Collects a four-part rating on one screen and submits it through a view model. A swiping meter
 * of three faces sets the general rating. Three fixed rows of three icons set the ease, clarity
 * and technical ratings. Each adapter calls back here with a position from 0 to 2. The callback
 * clears that row's selection, marks the tapped item, refreshes the adapter and stores a feedback
 * word plus a flag. onViewCreated must build the item arrays before the row adapters, because each
 * adapter gets its array when it is created. Submitting needs all four flags set, and the observed
 * result either finishes the activity or shows an error toast.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.HappinessMeterRequest;
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollView;
import alraro.esaad.ae.esaad_alraro.discretescrollview.DiscreteScrollViewConfig;
import alraro.esaad.ae.esaad_alraro.discretescrollview.Orientation;
import alraro.esaad.ae.esaad_alraro.discretescrollview.transform.ScaleTransformer;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.DetailItem;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessItem;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessMeterAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessMeterClarityAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessMeterDetailAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessMeterTechnicalAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.ClarityClickListener;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.ClarityListener;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.HappinessMeterListener;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.OnTechnicalClickListener;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class HappinessMeterFragment extends BaseFragment
        implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>,
        HappinessMeterListener, ClarityClickListener, ClarityListener, OnTechnicalClickListener, View.OnClickListener {
    /**
     * These views, the submit button and tv_meter_status are assigned by
     * HappinessMeterFragment_ViewBinding, not by this class.
     */
    RecyclerView recyclerViewEase;
    RecyclerView recyclerViewClarity;
    RecyclerView recyclerViewTechnical;
    Button btn_submit_happiness;
    /**
     * Starts at 5, outside the 0 to 2 range, and is only meaningful once onHappinessSelected has
     * set it and ratingSelected.
     */
    int selectedRating = 5;
    /**
     * Set by onHappinessSelected and cleared by onButtonClick after the detail screen is opened,
     * so going on again needs a fresh tap on a face.
     */
    boolean ratingSelected = false;
    CustomTextView tv_meter_status;
    private HappinessMeterDetailAdapter detailAdapter;
    private HappinessMeterClarityAdapter clarityAdapter;
    private HappinessMeterTechnicalAdapter technicalAdapter;
    RegistrationViewModel viewModel;
    /**
     * Each word stays empty until its row is tapped; onClick only sends them once every flag is
     * set, so an empty word is never submitted.
     */
    private String generalFeedback = "";
    private String meterFeedback = "";
    private String clarityFeedback = "";
    private String technicalFeedback = "";
    /**
     * Both values are copied unchanged into every HappinessMeterRequest.
     */
    private String screenName = "home";
    private String apiPath = "mob/happiness/meter";
    DiscreteScrollView meterView;
    /**
     * meterItems[i] is built from greenIcons[i], and onHappinessSelected maps index 0, 1 and 2 to
     * "neutral", "happy" and "sad".
     */
    private int[] greenIcons = new int[]{

            R.drawable.nutral_green,
            R.drawable.happy_green,

            R.drawable.sad_green,

    };
    /**
     * All three detail rows start from these icons, each item unselected.
     */
    private int[] greyIcons = new int[]{
            R.drawable.happy_grey,
            R.drawable.neutral_grey,
            R.drawable.sad_grey

    };
    /**
     * Set by the row handlers and never cleared here; together with ratingSelected they gate
     * submission in onClick.
     */
    private boolean meterChosen = false;
    private boolean clarityChosen = false;
    private boolean technicalChosen = false;

    /**
     * technicalItems must already be built, because the adapter is given the array as it is when this
     * runs.
     */
    private void initTechnicalRecycler() {
        technicalAdapter = new HappinessMeterTechnicalAdapter(getContext(), technicalItems, this);
        recyclerViewTechnical.setHasFixedSize(true);
        // Returning false from canScrollHorizontally keeps the three icons fixed, so a horizontal
        // swipe does not move the row.
        recyclerViewTechnical.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerViewTechnical.setAdapter(technicalAdapter);
    }

    private void initClarityRecycler() {
        // clarityItems must be non-null here, which initOptions guarantees when it runs first.
        clarityAdapter = new HappinessMeterClarityAdapter(getContext(), clarityItems, this);
        recyclerViewClarity.setHasFixedSize(true);
        recyclerViewClarity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerViewClarity.setAdapter(clarityAdapter);
    }

    // one array per row: ease, clarity and technical
    private DetailItem[] optionItems;
    private DetailItem[] clarityItems;
    private DetailItem[] technicalItems;

    private void initOptions() {
        // Each call builds fresh arrays; adapters created earlier would keep the old arrays while
        // the click handlers change the new ones.
        optionItems = new DetailItem[]{
                new DetailItem(greyIcons[0], false),
                new DetailItem(greyIcons[1], false),
                new DetailItem(greyIcons[2], false)

        };
        clarityItems = new DetailItem[]{
                new DetailItem(greyIcons[0], false),
                new DetailItem(greyIcons[1], false),
                new DetailItem(greyIcons[2], false)
        };
        technicalItems = new DetailItem[]{
                new DetailItem(greyIcons[0], false),
                new DetailItem(greyIcons[1], false),
                new DetailItem(greyIcons[2], false)
        };
    }

    private void initDetailRecycler() {
        detailAdapter = new HappinessMeterDetailAdapter(getContext(), optionItems, this);
        recyclerViewEase.setHasFixedSize(true);
        // Locked against horizontal scrolling like the other two rows.
        recyclerViewEase.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerViewEase.setAdapter(detailAdapter);
    }

    private HappinessItem[] meterItems;
    private HappinessMeterAdapter meterAdapter;

    private void initMeterView() {
        // All items start unselected, and onHappinessSelected marks the chosen one.
        meterItems = new HappinessItem[]{
                new HappinessItem(greenIcons[0], false),
                new HappinessItem(greenIcons[1], false),
                new HappinessItem(greenIcons[2], false)
        };
        // mirror the meter for right-to-left layouts
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            // Rotating 180 degrees around the Y axis flips the meter horizontally when the locale
            // language is "ar", compared without regard to case.
            meterView.setRotationY(180);
        }

        meterView.setHasFixedSize(true);
        meterView.setOrientation(Orientation.HORIZONTAL);
        meterView.addOnItemChangedListener(this);
        // Nested scrolling is also turned off in onViewCreated before this method runs.
        meterView.setNestedScrollingEnabled(false);

        meterAdapter = new HappinessMeterAdapter(getContext(), meterItems, this);
        meterView.setAdapter(meterAdapter);
        meterView.setItemTransitionTimeMillis(DiscreteScrollViewConfig.getItemTransitionTimeMillis());
        // Items away from the center shrink to as little as 0.8 of full size.
        meterView.setItemTransformer(new ScaleTransformer.ScaleTransformerBuilder()
                .setMinScale(0.8f)
                .build());
        // Centers position 1 of the three items without selecting it or setting ratingSelected, so
        // the user must still tap a face.
        meterView.smoothScrollToPosition(1);

    }

    /**
     * A position outside 0 to 2 throws at the array index before any feedback is set. All three
     * handlers clear and set selection in their own row's array.
     */
    @Override
    public void onDetailClick(int position) {
        // Clearing every item first leaves exactly one selected item in the row.
        for (DetailItem item : optionItems) {
            item.setSelected(false);
        }
        // For example, position 1 selects optionItems[1] and stores "neutral", which onClick later
        // sends as the ease feedback.
        optionItems[position].setSelected(true);
        // Redraws the whole row so the changed selection flags show.
        detailAdapter.notifyDataSetChanged();
        meterChosen = true;
        switch (position) {
            case 0:
                meterFeedback = "happy";
                break;
            case 1:
                meterFeedback = "neutral";
                break;
            case 2:
                meterFeedback = "sad";
                break;
        }
        // The parts are joined without separators, for example "onMeterClick: neutral1happy".
        Log.d("Happiness meter detail",
                "onMeterClick: " + meterFeedback + position + generalFeedback);

    }

    @Override
    protected String getTitle() {
        return "Happiness Meter";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseApplication.localeHelper.getLanguage();
        setToolbarTitle(getString(R.string.txt_happiness_heading));
        // The view model is scoped to this fragment, so the observer below sees only submissions
        // made from here.
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        meterView = view.findViewById(R.id.discreteHappinessMeter);
        ViewCompat.setNestedScrollingEnabled(meterView, false);
        // The meter can be built first because it uses only greenIcons; initOptions must come
        // before the three row initializers.
        initMeterView();
        initOptions();
        initDetailRecycler();
        initClarityRecycler();
        initTechnicalRecycler();
        // The submit button is handled by onClick; the next button is wired by the binding class
        // to onButtonClick.
        btn_submit_happiness.setOnClickListener(this);
        // The observer uses the activity's lifecycle; a null response counts as failure, and
        // success closes the whole activity.
        viewModel.getSubmitResult().observe(getBaseActivity(),response -> {
            if(response != null &&  response.isSuccess()) {
                Toast.makeText(getContext(), getString(R.string.txt_thank_you), Toast.LENGTH_LONG).show();
                getBaseActivity().finish();
            }else{
                Toast.makeText(getContext(), getString(R.string.txt_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_happiness_meter;
    }

    @Override
    public void onItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onClaritySelected(int position) {
        // Same clear-then-mark steps as the ease row, applied to clarityItems.
        for (DetailItem item : clarityItems) {
            item.setSelected(false);
        }
        clarityItems[position].setSelected(true);
        clarityAdapter.notifyDataSetChanged();
        clarityChosen = true;
        switch (position) {
            case 0:
                clarityFeedback = "happy";
                break;
            case 1:
                clarityFeedback = "neutral";
                break;
            case 2:
                clarityFeedback = "sad";
                break;
        }
        Log.d("Happiness meter detail",
                "onClarityClick: " + clarityFeedback + position + generalFeedback);

    }

    @Override
    public void onHappinessSelected(int rating) {
        // The rating doubles as the meter's adapter position, so the tapped face is scrolled to
        // the center.
        this.selectedRating = rating;
        ratingSelected = true;
        meterView.smoothScrollToPosition(rating);
        for (HappinessItem item : meterItems) {
            item.setSelected(false);
        }
        // rating must be 0 to 2, or indexing meterItems throws.
        meterItems[rating].setSelected(true);
        meterAdapter.notifyDataSetChanged();
        // Each face also sets the status text: 0 stores "neutral" and shows txt_improve, 1 "happy"
        // with txt_happy, 2 "sad" with txt_unhappy.
        switch (rating) {
            case 0:
                generalFeedback = "neutral";
                tv_meter_status.setText(getString(R.string.txt_improve));
                break;
            case 1:
                generalFeedback = "happy";
                tv_meter_status.setText(getString(R.string.txt_happy));
                break;
            case 2:
                generalFeedback = "sad";
                tv_meter_status.setText(getString(R.string.txt_unhappy));
                break;
        }
    }

    @Override
    public void onTechnicalClick(int position) {
        // Same clear-then-mark steps, applied to technicalItems.
        for (DetailItem item : technicalItems) {
            item.setSelected(false);
        }
        technicalItems[position].setSelected(true);
        technicalAdapter.notifyDataSetChanged();
        technicalChosen = true;
        switch (position) {
            case 0:
                technicalFeedback = "happy";
                break;
            case 1:
                technicalFeedback = "neutral";
                break;
            case 2:
                technicalFeedback = "sad";
                break;
        }
        Log.d("Happiness meter detail",
                "onTechnicalClick: " + technicalFeedback + position + generalFeedback);
    }

    /**
     * Passes the chosen meter position and its feedback word to a new HappinessMeterDetailFragment
     * through its argument bundle.
     */
    public void onButtonClick(View view) {
        if (ratingSelected) {
            HappinessMeterDetailFragment detailFragment;
            detailFragment = new HappinessMeterDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("SELECTED_POSITION", selectedRating);
            bundle.putString("GENERAL_FEEDBACK", generalFeedback);
            detailFragment.setArguments(bundle);
            getBaseActivity().addFragment(detailFragment, true);
            // Resetting the flag means submit or another next tap needs a new face selection.
            ratingSelected = false;
        } else {
            Toast.makeText(getContext(), getString(R.string.txt_select_rating), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled; any other view is ignored.
        if (view.getId() == R.id.btn_submit_happiness) {
            // every rating has to be chosen before submitting
            if (ratingSelected && meterChosen && clarityChosen && technicalChosen) {
                HappinessMeterRequest meterRequest = new HappinessMeterRequest();
                meterRequest.setClarityFeedback(clarityFeedback);
                // The ease row's answer is stored in meterFeedback.
                meterRequest.setEaseFeedback(meterFeedback);
                meterRequest.setTechnicalFeedback(technicalFeedback);
                meterRequest.setGeneralFeedback(generalFeedback);
                meterRequest.setScreenName(screenName);
                meterRequest.setApiPath(apiPath);
                // The outcome arrives through the getSubmitResult observer registered in
                // onViewCreated.
                viewModel.submitHappinessMeter(meterRequest);

            } else {
                // The same prompt appears whenever any of the four ratings is still missing.
                Toast.makeText(getContext(), getString(R.string.txt_select_rating), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
