/*
 * Lists the deals passed in the arguments under "DEALCATEGORYDATA" and narrows them as the user
 * types in the search box. onCreateView binds the views, reads the list, sets up the watcher and
 * the RecyclerView, and shows every deal when there is at least one. Each text change builds a
 * fresh DealSearchAdapter over the filtered list. Choosing a deal passes it to the listener, if
 * one was given, and closes the dialog; the cross icon also closes it. onStart centres the window
 * and sets its height to 70% of the screen height.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.DealItem;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.CategorySelectionListener;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.DealSelectionListener;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.adapter.DealSearchAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class InquiriesDealSearchDialog extends DialogFragment implements View.OnClickListener, DealSelectionListener {

    EditText ed_searchItem;
    ImageView img_cross_icon;

    private RecyclerView recyclerView;
    private DealSearchAdapter adapter;
    /**
     * Read from the arguments in onCreateView; stays null when the arguments carry no list.
     */
    private ArrayList<DealItem> deals;
    View rootView;
    /**
     * Set in onCreateView to the same list object as deals, so both names refer to one list.
     */
    ArrayList<DealItem> allDeals = new ArrayList<>();

    /**
     * Non-empty text filters by it; empty text clears the buffer and applies an empty filter,
     * which shows every deal again.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                applyFilter(s.toString());
            } else {
                filteredDeals.clear();
                applyFilter("");
            }
        }
    };
    /**
     * Buffer reused by filterDeals: each call clears and refills it, so every adapter built from a
     * filter result receives this same list object.
     */
    ArrayList<DealItem> filteredDeals = new ArrayList<>();

    /**
     * The system recreates this fragment after a restore through the no-argument constructor;
     * the listener would be lost.
     */
    public InquiriesDealSearchDialog() {
    }

    /**
     * Used when the caller needs selections passed back; the listener is held only in this field.
     */
    @SuppressLint("ValidFragment")
    public InquiriesDealSearchDialog(CategorySelectionListener listener) {
        this.listener = listener;
    }

    private CategorySelectionListener listener;

    private void initListeners() {
        img_cross_icon.setOnClickListener(this);
        // Adding the watcher here means each later text change rebuilds the adapter.
        ed_searchItem.setHint(getString(R.string.hint_search_deals));
        ed_searchItem.addTextChangedListener(searchWatcher);
    }


    private void setupAdapter() {
        adapter = new DealSearchAdapter(deals, getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new adapter on each call instead of updating the current one.
     */
    private void applyFilter(String filter) {
        adapter = new DealSearchAdapter(filterDeals(filter), getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.sectioned_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(verticalLayoutManager);
    }

    /**
     * Lower-cases the query and keeps deals whose lower-cased name contains it; deals with a null
     * name are skipped. For example, "Pi" becomes "pi" and matches both "Pizza Deal" and "Spicy".
     * An empty query returns every deal, null-named ones included. Lower-casing uses the default
     * locale.
     */
    public ArrayList<DealItem> filterDeals(String query) {
        query = query.toLowerCase();
        filteredDeals.clear();
        if (query.isEmpty()) {
            filteredDeals.addAll(deals);
        } else {
            for (int i = 0; i < allDeals.size(); i++) {
                if (allDeals.get(i).getName() != null) {
                    if (allDeals.get(i).getName().toLowerCase().contains(query)) {
                        filteredDeals.add(allDeals.get(i));
                    }
                }
            }
        }
        return filteredDeals;
    }

    @Override
    public void onDealSelected(DealItem item) {
        // With no listener, choosing a deal only closes the dialog.
        if (listener != null) {
            listener.onDealSelected(item);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_cross_icon) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // requestFeature has to be called before any content is added to the window, so it runs
        // here, before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root layout's own size attributes are not applied
        // against a container.
        rootView = layoutInflater.inflate(R.layout.dialog_inquiries_search, null);

        ButterKnife.bind(InquiriesDealSearchDialog.this, rootView);

        if (getArguments() != null) {
            if (getArguments().containsKey("DEALCATEGORYDATA")) {
                deals = getArguments().getParcelableArrayList("DEALCATEGORYDATA");
            }
        }

        // Both filter branches then read the same list: empty queries through deals, non-empty
        // ones through allDeals.
        allDeals = deals;
        initListeners();
        initRecyclerView();

        // With no deals, no adapter is set and the list stays empty until the user types.
        if (null != deals && deals.size() > 0) {
            setupAdapter();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Seventy percent of the screen height, with the fraction dropped by the int cast: a 2000
        // px screen gives 1400 px, and 1999 px gives 1399.
        params.height = (int) (AppUtils.getScreenHeight(getActivity()) * 0.7);
        window.setAttributes(params);
    }
}
