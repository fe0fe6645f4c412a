/*
 * Shows the filter sections already loaded in the activity's shared view model and collects the
 * user's choices into two lists. The lists are owned here but filled by FilterClickHandler:
 * selectedItems follows every change, and initialItems keeps what was chosen when rows first
 * showed. The adapter's rows report into the handler, and the buttons then hand one list or the
 * other to the caller and close.
 */
package ui.injection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import api.ApiResult
import app.adapters2.FilterAdapter
import app.merchant.FiltersItem
import app.merchant.FiltersSection
import app.ui.binding.FiltersSheetBinding

/**
 * Full-height sheet with every filter section (the outlet list's, the map's, or with
 * is_search_filter the search's): Show hands the chosen options to onData, Clear unchooses them
 * all, Close hands back the options that were chosen when it opened.
 */
class AllFiltersBottomSheet(
    private val onData: (List<FiltersItem>) -> Unit = {},
    private val onClose: (List<FiltersItem>) -> Unit = {},
) : HiltSheetBase<FiltersSheetBinding>(FiltersSheetBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    // Shared with the activity, so the sheet reads the same section objects the screen loaded and
    // edits them in place.
    private val viewModel: SharedViewModel by activityViewModels()
    private val selectedItems = arrayListOf<FiltersItem>()
    private val initialItems = arrayListOf<FiltersItem>()
    // Lazy because requireContext only works once the sheet is attached; initViews is its first
    // use.
    private val adapter: FilterAdapter by lazy {
        FilterAdapter(requireContext(), FilterClickHandler(selectedItems, initialItems))
    }

    // Only a Success result has sections. A load still running, failed or absent gives an empty
    // list and so an empty sheet.
    private fun sections(): List<FiltersSection> {
        val filters = if (arguments?.getBoolean("is_search_filter") == true) viewModel.filtersData else viewModel.profileImageData
        return (filters.value as? ApiResult.Success)?.data.orEmpty()
    }

    override fun initViews() {
        binding.topBar.title.text = getString(R.string.all_filters)
        binding.filtersList.adapter = adapter
        adapter.updateItems(sections())
    }

    override fun setListeners() {
        binding.topBar.closeButton.setOnClickListener(this)
        binding.showButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
    }

    override fun observeData() {}

    override fun onClick(view: View) {
        when (view) {
            // Both hand over copies, so the caller's list does not change with anything later done
            // to the sheet's own lists.
            binding.topBar.closeButton -> onClose(ArrayList(initialItems)).also { dismiss() }
            binding.showButton -> onData(ArrayList(selectedItems)).also { dismiss() }
            binding.clearButton -> {
                // Clearing edits the shared section objects. A bar's value becomes empty, which
                // the handler's ALREADY_CHANGED skips, and other options are unticked.
                // initialItems is left as it is, so Close still hands back the options chosen at
                // opening.
                sections().forEach { section ->
                    section.filters?.forEach { if (section.type == "bar") it.filterVal = "" else it.isSelected = false }
                }
                selectedItems.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }
}
