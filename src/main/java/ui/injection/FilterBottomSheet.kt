/*
 * Shows the filter options of one section, picked by matching the filter_id argument against
 * section titles ignoring case, and reports selection changes to two callbacks. readArguments must
 * run before observeViewModel, because isSearchFilter picks which shared LiveData is observed:
 * filtersData or profileImageData. On each Success, matching sections go to the adapter, and
 * already-selected items of all other sections are gathered into selectedItems and currentItems.
 * Clear resets the matching section's items in place and records them in appliedItems. Show
 * reports what is left in selectedItems, and close reports appliedItems after a Clear, otherwise
 * currentItems.
 */
package ui.injection

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import api.ApiResult as NetworkResult
import app.adapters2.FilterAdapter
import app.merchant.FiltersItem
import app.merchant.FiltersSection
import app.snackbar.SnackbarUtils.showError
import app.ui.binding.FiltersSheetBinding as SheetFiltersBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel

/**
 * Both callbacks default to no-ops, so a sheet built without them reports nothing.
 */
class FilterBottomSheet(
    selectedData: (List<FiltersItem>) -> Unit = {},
    onClose: (List<FiltersItem>) -> Unit = {},
) :
    HiltFragmentBase<SheetFiltersBinding>(SheetFiltersBinding::inflate) {

    private var selectedFilter: FiltersItem? = null
    private val onApply = selectedData
    private val onClose = onClose
    // Stays false when the argument is missing, which selects profileImageData both for observing
    // and for Clear.
    private var isSearchFilter = false
    // Set by Clear and never reset, so from then on close reports appliedItems instead of
    // currentItems.
    private var hasAppliedFilter = false
    // Lazy because requireContext only works once the fragment is attached.
    private val adapter: FilterAdapter by lazy {
        FilterAdapter(requireContext(), FilterClickHandler(this), true)
    }

    // Scoped to the activity, so the sections that Clear edits in place are the same objects held
    // by the activity's view model.
    private val viewModel: SharedViewModel by activityViewModels()

    // Nothing clears this list, so each Success emission appends the selected items again.
    val selectedItems = arrayListOf<FiltersItem>()
    // Filled only by Clear on the filtersData source; Show removes these items from selectedItems.
    private val initialItems = arrayListOf<FiltersItem>()
    val currentItems = arrayListOf<FiltersItem>()
    private val appliedItems = arrayListOf<FiltersItem>()
    private var filterId = ""

    private fun collectSelectedItems(list: ArrayList<FiltersSection>) {
        // Sections whose filters list is null are skipped, and only items with isSelected set are
        // kept.
        list.forEach { it.filters?.forEach { if (it.isSelected) { selectedItems.add(it); currentItems.add(it) } } }
    }

    override fun observeViewModel() {
        if (isSearchFilter) {
            viewModel.filtersData.observe(viewLifecycleOwner) { result ->
                if (result is NetworkResult.Loading) if (result.isLoading) showLoading() else hideLoading()
                else if (result is NetworkResult.Failure) showError(requireView(), result.errorMessage)
                else if (result is NetworkResult.Success) {
                    NO_SELECTION
                    binding.filtersList.adapter = adapter
                    result.data.apply {
                        // A case-insensitive match: filterId "price" matches the title "Price
                        // Range". A null title gives null, which equals neither true nor false, so
                        // that section goes to neither list.
                        adapter.updateItems(this.filter { it.title?.contains(filterId, true) == true } as ArrayList<FiltersSection>)
                        collectSelectedItems(this.filter {
                            it.title?.contains(filterId, true) == false
                        } as ArrayList<FiltersSection>)
                    }
                }
            }
        } else {
            viewModel.profileImageData.observe(viewLifecycleOwner) { result ->
                if (result is NetworkResult.Loading) if (result.isLoading) showLoading() else hideLoading()
                else if (result is NetworkResult.Failure) showError(requireView(), result.errorMessage)
                else if (result is NetworkResult.Success) {
                    NO_SELECTION
                    binding.filtersList.adapter = adapter
                    result.data.apply {
                        adapter.updateItems(this.filter { it.title?.contains(filterId, true) == true } as ArrayList<FiltersSection>)
                        collectSelectedItems(this.filter {
                            it.title?.contains(filterId, true) == false
                        } as ArrayList<FiltersSection>)
                    }
                }
            }
        }
    }

    override fun readArguments() {
        arguments?.let {
            // A missing filter_id becomes "" and a missing is_search_filter becomes false.
            filterId = it.getString("filter_id", "")
            isSearchFilter = it.getBoolean("is_search_filter")
        }
    }

    override fun bindClickListeners() {
        binding.topBar.closeButton.setOnClickListener(this)
        binding.showButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
    }

    override fun setupViews() {
        binding.root.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.shape_top_rounded_corner_24dp)
        binding.topBar.title.text = filterId
    }

    override fun onClick(view: View) {
        if (view == binding.topBar.closeButton) onClose.invoke(if (hasAppliedFilter) appliedItems else currentItems).also { this@FilterBottomSheet.dismiss() }
        else if (view == binding.showButton) selectedItems.apply {
            removeAll(initialItems)
            removeAll(appliedItems)
            onApply.invoke(selectedItems)
            this@FilterBottomSheet.dismiss()
        } else if (view == binding.clearButton) {
            //reset all the items
            hasAppliedFilter = true
            // profileImageData is used only when this is not a search filter and it holds a
            // Success; otherwise filtersData is used if it holds a Success, and with neither,
            // nothing is reset.
            if (viewModel.profileImageData.value is NetworkResult.Success && !isSearchFilter) {
                (viewModel.profileImageData.value as NetworkResult.Success<List<FiltersSection>>).data.find { it.title?.contains(filterId, true) == true }
                    ?.apply {
                        filters?.forEach {
                            // "bar" sections are reset by emptying filterVal and other sections by
                            // clearing isSelected; only items that were set get recorded.
                            if (type == "bar") {
                                if (it.filterVal?.isNotEmpty() == true) {
                                    appliedItems.add(it)
                                    it.filterVal = ""
                                }
                            } else if (it.isSelected) {
                                appliedItems.add(it)
                                it.isSelected = false
                            }
                        }
                    }
                // Needed because the items were changed in place, not replaced.
                adapter.notifyDataSetChanged()

                //removed all the selected items on reset action
                selectedItems.removeAll(appliedItems)
            } else if (viewModel.filtersData.value is NetworkResult.Success) {
                (viewModel.filtersData.value as NetworkResult.Success<List<FiltersSection>>).data.find { it.title?.contains(filterId, true) == true }
                    ?.apply {
                        filters?.forEach {
                            if (type == "bar") {
                                if (it.filterVal?.isNotEmpty() == true) {
                                    appliedItems.add(it)
                                    // Also recorded here so that Show drops these items from
                                    // selectedItems.
                                    initialItems.add(it)
                                    it.filterVal = ""
                                }
                            } else if (it.isSelected) {
                                appliedItems.add(it)
                                initialItems.add(it)
                                it.isSelected = false
                            }
                        }
                    }
                adapter.notifyDataSetChanged()

                //removed all the selected items on reset action
                selectedItems.removeAll(appliedItems)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callbacks to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    companion object {
        const val NO_SELECTION = 0
    }

}
