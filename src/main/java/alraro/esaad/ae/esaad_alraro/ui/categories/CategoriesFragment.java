/*
 * Shows the deal categories in a three-column grid and opens a category's deals on a tap.
 * onViewCreated first gives the adapter the categories field, then subscribes to the view model's
 * categories data, and only after that asks for a fetch in the app language for the cached user.
 * Each non-null answer replaces both the field and the adapter's list. A tap builds
 * ListingDealFragment's arguments from the tapped category and from the field as it stands at that
 * moment.
 */
package alraro.esaad.ae.esaad_alraro.ui.categories;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.Category;
import alraro.esaad.ae.esaad_alraro.data.model.CategoryCache;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.CategoryViewModel;
import alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.ListingDealFragment;

/**
 * The main screen's categories tab: the deal categories in a grid (AdapterCategory); a category
 * opens its deals (ListingDealFragment with the category's id, titled by its name).
 */
public class CategoriesFragment extends BaseFragment {

    /**
     * Empty until the first response arrives, so the grid starts blank and a tap made before
     * loading would pass an empty list on.
     */
    private ArrayList<Category> categories = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_categories;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_categories);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The lambda reads the categories field when it is tapped, not when it is made, so it
        // sends the newest response's list.
        AdapterCategory adapter = new AdapterCategory(requireActivity(), categories, this, category -> {
            ListingDealFragment fragment = new ListingDealFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_ID", category.getId());
            // A fixed marker value under the CATEGORY key, sent alongside the id.
            bundle.putString("CATEGORY", "category");
            // The list goes in as parcelables, so Category must be Parcelable for this call to
            // compile.
            bundle.putParcelableArrayList("CATEGORY_DATA", categories);
            fragment.setArguments(bundle);
            getBaseActivity().replaceFragment(fragment, false);
        });
        list.setAdapter(adapter);
        CategoryViewModel viewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        // Bound to the view's lifecycle, so updates stop when the view is destroyed, and a new
        // view subscribes again.
        viewModel.getCategoriesData().observe(getViewLifecycleOwner(), response -> {
            // A null response, or a response without categories, leaves the grid as it was.
            if (response != null && response.getCategories() != null) {
                categories = response.getCategories();
                adapter.setCategories(categories, false);
            }
        });
        viewModel.fetchCategories(BaseApplication.localeHelper.getLanguage(), CategoryCache.getInstance().getUserId());
    }
}
