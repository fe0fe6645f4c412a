/*
 * Shows the user's deal dashboard: two totals and a list of deals, filtered by a date tab. Retail
 * users see sold deals and total sales; everyone else sees availed deals and total saved, in the
 * same views with different labels. onCreate gets the view model. onViewCreated picks the deal
 * type, builds the list, starts the first load and observes the dashboard result, which fills the
 * totals and the list. Choosing another tab changes dateFilter and reloads, and the refresh button
 * rebuilds the view. dateFilter, dealType, deals and page are shared between the load, the
 * observer and the listeners.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.dashboard.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.dashboard.DealsResponse;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.activities.MainDealDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard.adapter.RecentAvailListAdapter;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DashboardFragment extends BaseFragment {

    TextView tv_availed_title;
    TextView tv_saved_title;
    TextView tv_noDataFound;
    ImageView iv_total_saved;
    TabLayout tl_dashboard;
    RecyclerView rv_dashboard_deals;
    NestedScrollView scroll_view_dashboard;
    TextView tv_total_availed;
    TextView tv_total_saved;
    RelativeLayout dashboardFragmentRL;
    RelativeLayout no_internet_main;
    Button btn_refresh;
    TextView dashboard_title;
    CardView crd_TotalDealSales;
    CardView crd_TotalDealSold;
    RegistrationViewModel viewModel;


    private DealsResponse dealsResponse;
    private UserProfile user;
    private RecentAvailListAdapter dealsAdapter;
    /**
     * Holds the text of the selected date tab; loadDeals maps this text to a day offset.
     */
    String dateFilter = "";
    String dealType = "availed", userId;
    /**
     * Never changed in this class, so every response is treated as the first page.
     */
    int page = 1;

    List<Deal> deals = new ArrayList<>();


    /**
     * Formats in Locale.US with grouping and no decimals, so the separators stay commas in every
     * app language. For example, 1234567.5 becomes "1,234,568" and 999.4 becomes "999".
     */
    public static String formatAmount(double amount) {
        DecimalFormat fdecimal = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        fdecimal.applyPattern("#,###");
        return fdecimal.format(amount);
    }


    /**
     * True shows the list and hides the no-data text; false does the reverse.
     */
    private void showDeals(boolean bShow) {
        if (bShow) {
            rv_dashboard_deals.setVisibility(View.VISIBLE);
            tv_noDataFound.setVisibility(View.GONE);
        } else {
            rv_dashboard_deals.setVisibility(View.GONE);
            tv_noDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True swaps the whole dashboard for the no-internet panel; false restores the dashboard.
     */
    private void showNoInternet(boolean bShow) {
        if (bShow) {
            dashboardFragmentRL.setVisibility(View.GONE);
            no_internet_main.setVisibility(View.VISIBLE);
        } else {
            dashboardFragmentRL.setVisibility(View.VISIBLE);
            no_internet_main.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the selected tab label to a day offset and checks the network. If online, it clears the
     * old totals and rows and asks the view model for new data; the answer arrives through the
     * observer set up in onViewCreated. Labels are compared exactly, so the tab texts and
     * R.string.today must match these literals, and any other label sends an empty offset. For
     * example, with English active and the "Yesterday" tab selected, the offset is "1".
     */
    private void loadDeals() {

        String filterDate = "";
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar")) {
            switch (dateFilter) {
                case "اليوم": // Today
                    filterDate = "0";
                    break;
                case "الأمس": // Yesterday
                    filterDate = "1";
                    break;
                case "الأسبوع الماضي": // Last Week
                    filterDate = "7";
                    break;
            }
            // When offline, the no-internet panel is shown and neither a request nor the progress
            // indicator is started.
            if (!AppUtils.isNetworkAvailable(requireActivity())) {
                showNoInternet(true);
                return;
            }
        } else {
            switch (dateFilter) {
                case "Today":
                    filterDate = "0";
                    break;
                case "Yesterday":
                    filterDate = "1";
                    break;
                case "Last Week":
                    filterDate = "7";
                    break;
            }
            if (!AppUtils.isNetworkAvailable(requireActivity())) {
                showNoInternet(true);
                return;
            }
        }
        showNoInternet(false);
        showProgress();
        tv_total_availed.setText("");
        tv_total_saved.setText("");
        // The list is emptied before the request so that rows from the previous filter do not stay
        // visible while the new ones load.
        deals.clear();
        dealsAdapter.replaceDeals(deals);
        viewModel.fetchDashboard(userId,dealType, filterDate);

    }

    /**
     * Must run after dealType is set, because the adapter receives it at construction, and before
     * loadDeals, which uses dealsAdapter.
     */
    private void setupDealsList() {
        rv_dashboard_deals.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_dashboard_deals.setLayoutManager(linearLayoutManager);
        rv_dashboard_deals.setNestedScrollingEnabled(false);



        dealsAdapter = new RecentAvailListAdapter(getActivity(), deals, dealType, (deal,dealImage) -> {
            // Only an active deal opens the detail screen, passing the deal and the image's
            // transition name so the image animates into the new activity; an inactive deal just
            // shows the expired message.
            if (deal.isActive()) {
                Intent it = new Intent(requireActivity(), MainDealDetailActivity.class);
                it.putExtra("AVAILED_DEALS", deal);
                it.putExtra("DEAL_IMAGE_TRANSACTION", ViewCompat.getTransitionName(dealImage));
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), dealImage, ViewCompat.getTransitionName(dealImage));
                startActivity(it, options.toBundle());
            } else {
                Toast.makeText(getContext(), R.string.dash_deal_expired, Toast.LENGTH_SHORT).show();
            }
        });
        rv_dashboard_deals.setAdapter(dealsAdapter);
        scroll_view_dashboard.getParent().requestChildFocus(scroll_view_dashboard, scroll_view_dashboard);

    }

    @Override
    public void onResume() {
        super.onResume();
        // dealsAdapter is always set by now, because onViewCreated builds it before the fragment
        // resumes.
        dealsAdapter.setClickEnabled(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.side_dashboard));
        user = sessionManager.getUser();
        // Starts on the today filter; a refresh runs this line again, so it also resets the
        // filter.
        dateFilter = getString(R.string.today);

        // The user type is compared ignoring case, and a null type falls into the availed branch.
        if (user.getUserType() != null && user.getUserType().toString().equalsIgnoreCase("retail_user")) {
            dealType = "sold";
            tv_availed_title.setText(getString(R.string.total_deals_sold));
            tv_saved_title.setText(getString(R.string.total_sales));
            iv_total_saved.setImageDrawable(getContext().getDrawable(R.drawable.ic_totalsales));
            dashboard_title.setText(getString(R.string.deals_sold));
        } else {
            dealType = "availed";
            tv_availed_title.setText(getString(R.string.total_deals_availed));
            tv_saved_title.setText(getString(R.string.total_saved));
            iv_total_saved.setImageDrawable(getContext().getDrawable(R.drawable.ic_total_saved));
            dashboard_title.setText(getString(R.string.deals_availed));
        }

        setupDealsList();
        loadDeals();

        // Tied to the view's lifecycle, so when refresh rebuilds the view the old observer is
        // dropped and this one is registered again.
        viewModel.getDashboard().observe(getViewLifecycleOwner(), result -> {
            dealsResponse = result.getData();

            if (dealsResponse != null) {
                if (dealType.equals("availed")) {
                    if (dealsResponse.getTotalAvailed() != null && dealsResponse.getTotalSaved() != null) {

                        // The total goes through its string form into a double, so any numeric
                        // type works, but text that is not a number throws. The formatted length
                        // picks the branch: 123456 gives "123,456" (7 characters, shown plainly),
                        // while 1234567 gives "1,234,567" (9 characters, ellipsized).
                        String sTotal = formatAmount(Double.parseDouble(String.valueOf(dealsResponse.getTotalSaved())));

                        if (sTotal.length() > 7) {
                            tv_total_saved.setEllipsize(TextUtils.TruncateAt.END);
                            tv_total_saved.setText(sTotal + " " + getString(R.string.dash_aed));

                            if (tv_total_saved.getText().toString() != null && !tv_total_saved.getText().toString().isEmpty()) {
                                Handler h = new Handler();
                                // The progress indicator is hidden 100 ms later through a handler
                                // on the main thread, because the observer runs on the main
                                // thread.
                                h.postDelayed(() -> hideProgress(), 100);
                            }


                        } else if (sTotal.length() <= 7) {
                            tv_total_saved.invalidate();
                            tv_total_saved.setText(sTotal + " " + getString(R.string.dash_aed));

                            if (tv_total_saved.getText().toString() != null && !tv_total_saved.getText().toString().isEmpty())
                                hideProgress();

                        }
                        // The availed count goes to its own view, and both views are then asked to
                        // lay out again for the new text.
                        tv_total_availed.setText(String.valueOf(dealsResponse.getTotalAvailed()));
                        tv_total_saved.requestLayout();
                        tv_total_availed.requestLayout();
                    }
                    if (dealsResponse.getAvailedDeals() != null && dealsResponse.getAvailedDeals().size() > 0) {
                        // Page 1 starts a new list, so a response replaces the earlier rows
                        // instead of being added to them.
                        if (page == 1) {
                            deals = new ArrayList<>();
                        }
                        deals.addAll(dealsResponse.getAvailedDeals());
                        // The adapter's loading flag is cleared before the adapter receives the
                        // new rows.
                        dealsAdapter.loading = false;
                        dealsAdapter.replaceDeals(deals);
                        showDeals(true);
                    } else {
                        showDeals(false);
                    }
                } else {
                    // Retail branch: the same views show the sold count and total sales, and the
                    // amount follows the same length rule.
                    if (dealsResponse.getTotalSold() != null && dealsResponse.getTotalSales() != null) {

                        String sTotal = formatAmount(Double.parseDouble(String.valueOf(dealsResponse.getTotalSales())));


                        if (sTotal.length() > 7) {

                            tv_total_saved.setEllipsize(TextUtils.TruncateAt.END);
                            tv_total_saved.setText(sTotal + " " + getString(R.string.dash_aed));

                            if (tv_total_saved.getText().toString() != null && !tv_total_saved.getText().toString().isEmpty()) {
                                Handler h = new Handler();
                                h.postDelayed(() -> hideProgress(), 100);
                            }


                        } else if (sTotal.length() <= 7) {
                            tv_total_saved.invalidate();
                            tv_total_saved.setText(sTotal + " " + getString(R.string.dash_aed));

                            if (tv_total_saved.getText().toString() != null && !tv_total_saved.getText().toString().isEmpty())
                                hideProgress();

                        }
                        tv_total_availed.setText(String.valueOf(dealsResponse.getTotalSold()));
                    }
                    if (dealsResponse.getSoldDeals() != null && dealsResponse.getSoldDeals().size() > 0) {
                        if (page == 1) {
                            deals = new ArrayList<>();
                        }

                        if (dealType.equals("sold")) {
                            deals.addAll(dealsResponse.getSoldDeals());
                            dealsAdapter.loading = false;
                            dealsAdapter.replaceDeals(deals);
                            showDeals(true);
                        } else {
                            showDeals(true);
                        }
                    } else {
                        showDeals(false);
                    }
                }
            } else {
                // Without data, the result's error message is shown and the progress indicator is
                // hidden.
                Toast.makeText(getContext(), result.getError().getMessage(), Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });

        tl_dashboard.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of label triggers a load, and that load waits 200 ms; reselecting
                // a tab does nothing.
                if (!dateFilter.equals(tab.getText().toString())) {
                    dateFilter = tab.getText().toString();

                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            loadDeals();
                        }
                    }, 200);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        btn_refresh.setOnClickListener(v -> {
            // Acts only when this fragment is the one in content_frame and the network is up.
            // Detaching and reattaching rebuilds its view, so onViewCreated runs again and sets up
            // the labels, list, filter and first load afresh.
            final Fragment f = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (f instanceof DashboardFragment) {
                if (AppUtils.isNetworkAvailable(requireActivity())) {
                    final FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.detach(f);
                    fragmentTransaction.attach(f);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId holds the locale helper's language value and is passed as the first argument to
        // fetchDashboard.
        userId = BaseApplication.localeHelper.getLanguage();
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dashboard_new;
    }

    @Override
    protected String getTitle() {
        return "Dashboard";
    }



}
