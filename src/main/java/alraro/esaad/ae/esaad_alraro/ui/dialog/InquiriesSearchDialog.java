/*
 * Shows category groups in a searchable list and passes a chosen sub-item back to a listener. The
 * constructor stores the listener and the group list, and onCreateView appends that list to
 * sourceList before wiring the search box and RecyclerView. Each text change builds a new
 * CategorySearchAdapter over the filter result. A group whose name matches is kept whole;
 * otherwise a new group holding only the matching items is added. Tapping a group does nothing,
 * tapping a named sub-item reports it and the dialog closes, and onStart sizes the window to 70%
 * of the screen height.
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
import alraro.esaad.ae.esaad_alraro.data.model.CategoryGroup;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryItem;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.CategoryPickerContract;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.TypeSelectionListener;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.adapter.CategorySearchAdapter;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.adapter.LayoutManagerType;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InquiriesSearchDialog extends DialogFragment implements CategoryPickerContract, View.OnClickListener {

    EditText ed_searchItem;
    ImageView img_cross_icon;

    private RecyclerView recyclerView;
    private LayoutManagerType layoutType;
    private CategorySearchAdapter adapter;
    /**
     * Searched by filterCategories; onCreateView appends the categories to it with addAll, adding
     * to what it already holds.
     */
    private ArrayList<CategoryGroup> sourceList = new ArrayList<>();
    /**
     * A copy of sourceList built in setupAdapter.
     */
    private ArrayList<CategoryGroup> displayedList;
    View rootView;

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
                filteredList.clear();
                applyFilter("");
            }
        }
    };
    /**
     * Reused result buffer: filterCategories clears and refills it, so each filter returns this
     * same list object.
     */
    ArrayList<CategoryGroup> filteredList = new ArrayList<>();

    /**
     * Keeps the given list by reference in the final field categories.
     */
    @SuppressLint("ValidFragment")
    public InquiriesSearchDialog(TypeSelectionListener listener, ArrayList<CategoryGroup> list) {
        this.categories = list;
        this.listener = listener;
    }

    /**
     * The system uses this when it recreates the fragment, so such an instance starts with an
     * empty list and no listener.
     */
    public InquiriesSearchDialog() {
        this(null, new ArrayList<CategoryGroup>());
    }

    /**
     * Returned whole by an empty query; non-empty queries search sourceList instead.
     */
    final ArrayList<CategoryGroup> categories;
    private TypeSelectionListener listener;

    private void initListeners() {
        img_cross_icon.setOnClickListener(this);
        ed_searchItem.setHint(R.string.hint_searchCategory);
        ed_searchItem.addTextChangedListener(searchWatcher);
        // Must be set before setupAdapter or applyFilter, since both pass it to the adapter.
        layoutType = LayoutManagerType.LINEAR_VERTICAL;
    }


    /**
     * Gives the adapter its own copy of sourceList, so the adapter does not hold the field's list.
     */
    private void setupAdapter() {
        ArrayList<CategoryGroup> list = new ArrayList<>();
        displayedList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            list.add(sourceList.get(i));
            displayedList.add(sourceList.get(i));
        }
        adapter = new CategorySearchAdapter(getActivity(), this, layoutType, list);
        recyclerView.setAdapter(adapter);
    }

    private void applyFilter(String filter) {
        adapter = new CategorySearchAdapter(getActivity(), this, layoutType, filterCategories(filter));
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.sectioned_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(verticalLayoutManager);
    }

    /**
     * Case-insensitive search over group names, then item names. For example, with "Food" holding
     * "Pizza" and "Salad" and "Drinks" holding "Juice", the query "iz" adds a new "Food" group
     * holding only "Pizza" and drops "Drinks", while "foo" keeps the whole "Food" group. An empty
     * query returns every group in categories. Groups or items with a null name are skipped.
     */
    public ArrayList<CategoryGroup> filterCategories(String query) {
        query = query.toLowerCase();
        filteredList.clear();
        if (query.isEmpty()) {
            filteredList.addAll(categories);
        } else {
            for (int i = 0; i < sourceList.size(); i++) {
                if (sourceList.get(i).getName() != null) {
                    if (sourceList.get(i).getName().toLowerCase().contains(query)) {
                        filteredList.add(sourceList.get(i));
                    } else {
                        // Builds a new group rather than trimming the source group, so the
                        // original item lists stay complete for later searches.
                        List<CategoryItem> items = new ArrayList<>();
                        // Reached only for named groups whose name did not match; getItems() must
                        // return a list for these.
                        for (int j = 0; j < sourceList.get(i).getItems().size(); j++) {
                            if (sourceList.get(i).getItems().get(j).getName() != null) {
                                if (sourceList.get(i).getItems().get(j).getName().toLowerCase().contains(query)) {
                                    items.add(sourceList.get(i).getItems().get(j));
                                }
                            }
                        }
                        // A group with no matching items is left out entirely.
                        if (items.size() > 0) {
                            CategoryGroup group = new CategoryGroup();
                            if (sourceList.get(i).getHeader() != null) {
                                group.setHeader(sourceList.get(i).getHeader());
                            }
                            if (sourceList.get(i).getName() != null) {
                                group.setName(sourceList.get(i).getName());
                            }
                            group.setItems(items);
                            filteredList.add(group);
                        }
                    }
                }
            }
        }
        return filteredList;
    }

    /**
     * Group taps are ignored; only sub-item selections are handled.
     */
    @Override
    public void onCategorySelected(CategoryGroup item) {

    }

    @Override
    public void onSubItemSelected(CategoryItem item) {
        // Only items with a name are passed to the listener, but the dialog closes either way.
        if (null != item && null != item.getName()) {
            listener.onCategorySelected(item);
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
        // The title feature must be removed before content is added, so this comes ahead of
        // inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = layoutInflater.inflate(R.layout.dialog_inquiries_search, null);

        ButterKnife.bind(InquiriesSearchDialog.this, rootView);

        // Fills the searchable list from the constructor's categories before the adapter is set
        // up.
        sourceList.addAll(categories);
        initListeners();
        initRecyclerView();

        // With no categories, no adapter is set until the user types.
        if (null != sourceList && sourceList.size() > 0) {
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
        // Seventy percent of the screen height, truncated by the int cast: 1500 px gives 1050 px.
        params.height = (int) (AppUtils.getScreenHeight(getActivity()) * 0.7);
        window.setAttributes(params);
    }
}
