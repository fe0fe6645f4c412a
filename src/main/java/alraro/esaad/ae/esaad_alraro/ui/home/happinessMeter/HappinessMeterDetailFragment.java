/*
 * Shows a rating screen with three rows of faces, collects one choice per row and sends them
 * together in one request. onViewCreated reads the mood and free-text feedback passed in the
 * arguments and sets the header face and caption. It then builds three three-item arrays and gives
 * each RecyclerView an adapter whose taps reach this fragment through the listener methods. Each
 * tap handler marks one item, maps its position to "happy", "neutral" or "sad" and sets a flag.
 * onClick submits only when all three flags are set, and the observer registered in onViewCreated
 * shows a toast and finishes the activity on success.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.data.model.HappinessMeterRequest;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessItem;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessMeterClarityAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessMeterDetailAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter.HappinessMeterTechnicalAdapter;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.ClarityClickListener;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.ClarityListener;
import alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener.OnTechnicalClickListener;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class HappinessMeterDetailFragment extends BaseFragment
        implements ClarityListener, ClarityClickListener, OnTechnicalClickListener, View.OnClickListener {

    /**
     * Set by the ViewBinding class before onViewCreated reads them; being package-private lets
     * that class in the same package assign them.
     */
    Button btn_submit_happiness;

    ImageView img_selected_meter;
    NestedScrollView nested_scroll;
    RecyclerView recyclerViewClarity;
    RecyclerView recyclerViewEase;
    RecyclerView recyclerViewTechnical;
    CustomTextView tv_meter_status;
    RegistrationViewModel viewModel;


    /**
     * In each array index 0 is the happy face, 1 neutral and 2 sad, matching the rating strings
     * the callbacks pick.
     */
    private HappinessItem[] meterItems;
    private HappinessItem[] clarityItems;
    private HappinessItem[] technicalItems;

    private HappinessMeterDetailAdapter adapter;

    /**
     * Shared by the header setup and all three callbacks: it starts as the passed-in mood and is
     * overwritten by whichever row was tapped last. The request never reads it.
     */
    private int selectedPosition = 0;
    /**
     * Header icons run sad, neutral, happy, the reverse of the row faces, so header position 0
     * means unhappy while row position 0 means happy.
     */
    private int[] smileyIcons = {R.drawable.sad_white, R.drawable.nuetral_white, R.drawable.happy_white};
    /**
     * Each rating stays empty until its row is tapped; the flags below block submission until all
     * three are set.
     */
    private String generalFeedback = "";
    private String meterRating = "";
    private String clarityRating = "";
    private String technicalRating = "";

    /**
     * Fixed values copied into every request.
     */
    private String source = "home";
    private String endpoint = "mob/happiness/meter";

    /**
     * Each is set by the first tap in its row and never reset, so later taps only change the
     * rating.
     */
    private boolean meterSelected = false;
    private boolean claritySelected = false;
    private boolean technicalSelected = false;

    @Override
    protected String getTitle() {
        return "Happiness Meter Detail";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_happiness_detail;
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a missing position shows the unhappy
            // header. The value 5 skips the header update and leaves selectedPosition at 0.
            if (bundle.getInt("SELECTED_POSITION") != 5) {
                this.selectedPosition = bundle.getInt("SELECTED_POSITION");
                int i = this.selectedPosition;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 5) {
                                Toast.makeText(this.getContext(), "Nothing Found", 0).show();
                            }
                        } else {
                            this.img_selected_meter.setImageResource(this.smileyIcons[2]);
                            this.tv_meter_status.setText(getString(R.string.txt_happy));
                        }
                    } else {
                        this.img_selected_meter.setImageResource(this.smileyIcons[1]);
                        this.tv_meter_status.setText(getString(R.string.txt_improve));
                    }
                } else {
                    this.img_selected_meter.setImageResource(this.smileyIcons[0]);
                    this.tv_meter_status.setText(getString(R.string.txt_unhappy));
                }
            }

            // Expects GENERAL_FEEDBACK to be present, since equals is called on the returned
            // value; an empty string keeps the default "" feedback.
            if (!bundle.getString("GENERAL_FEEDBACK").equals("")) {
                this.generalFeedback = bundle.getString("GENERAL_FEEDBACK");
            }

        }

        this.btn_submit_happiness.setOnClickListener(this);
        // Each row has its own set of grey faces; each row's taps come back to this step.
        meterItems = new HappinessItem[]{new HappinessItem(R.drawable.happy_grey, false),
                new HappinessItem(R.drawable.neutral_grey, false), new HappinessItem(R.drawable.sad_grey, false)};
        clarityItems = new HappinessItem[]{new HappinessItem(R.drawable.happy_grey, false),
                new HappinessItem(R.drawable.neutral_grey, false), new HappinessItem(R.drawable.sad_grey, false)};
        technicalItems = new HappinessItem[]{new HappinessItem(R.drawable.happy_grey, false),
                new HappinessItem(R.drawable.neutral_grey, false), new HappinessItem(R.drawable.sad_grey, false)};
        // Only the meter adapter is kept in a field, because onDetailClick refreshes it; the other
        // two are created inline.
        adapter = new HappinessMeterDetailAdapter(getContext(), meterItems, this);
        recyclerViewEase.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewEase.setAdapter(adapter);
        recyclerViewClarity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewClarity.setAdapter(new HappinessMeterClarityAdapter(getContext(), clarityItems, this));
        recyclerViewTechnical.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTechnical.setAdapter(new HappinessMeterTechnicalAdapter(getContext(), technicalItems, this));

        // observe the submit result and close the screen on success
        viewModel.getHappinessMeterResponse().observe(this.requireActivity(), apiResponse -> {
            if (apiResponse != null && apiResponse.isSuccess()) {
                Toast.makeText(getContext(), getString(R.string.txt_thank_you), Toast.LENGTH_LONG).show();
                HappinessMeterDetailFragment.this.requireActivity().finish();
            } else {
                Toast.makeText(getContext(), "Something went wrong !!!", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onClaritySelected(int position) {
        // Clears every item before marking one, so at most one item stays selected. clarityItems
        // must be set before a click arrives, and position must lie within its bounds.
        for (HappinessItem it : clarityItems) it.setSelected(false);
        this.clarityItems[position].setSelected(true);
        this.selectedPosition = position;
        this.claritySelected = true;
        // Maps the position to a rating: 0 gives "happy", 1 gives "neutral" and 2 gives "sad". For
        // example, a tap on the third face sets clarityRating to "sad".
        if (position != 0) {
            String str2 = "neutral";
            if (position == 1) {
                this.clarityRating = str2;
            } else if (position == 2) {
                str2 = "sad";
                this.clarityRating = str2;
            }
        } else {
            String str = "happy";
            this.clarityRating = str;
        }
        String tag = "Happiness meter detail";
        // The log joins rating, position and feedback with no separators, for example
        // "onClarityClick: sad2" followed by the feedback text.
        StringBuilder sb = new StringBuilder();
        sb.append("onClarityClick: ");
        sb.append(this.clarityRating);
        sb.append(position);
        sb.append(this.generalFeedback);
        Log.d(tag, sb.toString());
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public void onTechnicalClick(int position) {
        // Same steps as the clarity callback, applied to the technical row: clear all items, mark
        // one, remember the position and set the flag.
        for (HappinessItem it : technicalItems) it.setSelected(false);
        this.technicalItems[position].setSelected(true);
        this.selectedPosition = position;
        this.technicalSelected = true;
        if (position != 0) {
            String str2 = "neutral";
            if (position == 1) {
                this.technicalRating = str2;
            } else if (position == 2) {
                str2 = "sad";
                this.technicalRating = str2;
            }
        } else {
            String str = "happy";
            this.technicalRating = str;
        }
        String tag = "Happiness meter detail";
        StringBuilder sb = new StringBuilder();
        sb.append("onTechnicalClick: ");
        sb.append(this.technicalRating);
        sb.append(position);
        sb.append(this.generalFeedback);
        Log.d(tag, sb.toString());
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks from any other view; in this file only the submit button registers this
        // listener.
        if (view.getId() == R.id.btn_submit_happiness) {
            // For example, with meter and clarity chosen but no technical tap, only a toast
            // appears. With all three chosen, the four text values plus source and endpoint go
            // into one request for the view model, and the result returns through the observer set
            // in onViewCreated.
            if (this.meterSelected && this.claritySelected && this.technicalSelected) {
                HappinessMeterRequest happinessMeterRequest = new HappinessMeterRequest();
                happinessMeterRequest.setClarityRating(this.clarityRating);
                happinessMeterRequest.setMeterRating(this.meterRating);
                happinessMeterRequest.setTechnicalRating(this.technicalRating);
                happinessMeterRequest.setGeneralFeedback(this.generalFeedback);
                happinessMeterRequest.setSource(this.source);
                happinessMeterRequest.setEndpoint(this.endpoint);
                viewModel.submitHappinessMeter(happinessMeterRequest);
            } else {
                Toast.makeText(this.getContext(), "Please select ratings", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDetailClick(int position) {
        // Clears the row, marks the tapped face, then notifies the adapter so the faces redraw
        // with the new selection.
        for (HappinessItem it : meterItems) it.setSelected(false);
        this.meterItems[position].setSelected(true);
        this.adapter.notifyDataSetChanged();
        this.selectedPosition = position;
        this.meterSelected = true;
        // Same position-to-rating map as the other rows, stored in meterRating.
        if (position != 0) {
            String str2 = "neutral";
            if (position == 1) {
                this.meterRating = str2;
            } else if (position == 2) {
                str2 = "sad";
                this.meterRating = str2;
            }
        } else {
            String str = "happy";
            this.meterRating = str;
        }
        String tag = "Happiness meter detail";
        StringBuilder sb = new StringBuilder();
        sb.append("onMeterClick: ");
        sb.append(this.meterRating);
        sb.append(position);
        sb.append(this.generalFeedback);
        Log.d(tag, sb.toString());
    }

}
