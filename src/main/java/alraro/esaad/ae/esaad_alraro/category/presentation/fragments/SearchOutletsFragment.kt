/*
 * Runs an outlet search screen. Typing starts a debounced suggestion search of at most five
 * results. Submitting, tapping View all or applying filters starts a full search, whose results,
 * filter sections and count replace the suggestions. Both kinds go through searchOutlet to
 * CategoryViewModel.searchOutletsSafely, and one observer of outletDetail tells them apart by
 * hasSearched: each full-search entry point sets it to true just before calling searchOutlet, and
 * text changes and showDefaultState reset it to false. With an empty box the screen shows recent
 * searches kept in AppPreferences and trending searches from its successData, while filter
 * sections and favourite requests go through the activity-scoped SharedViewModel.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.adapters2.OutletAdapter2
import app.adapters2.OutletAdapter3
import app.adapters2.OutletsAdapter
import app.adapters2.SearchTileAdapter
import app.auth3.AuthConfig
import app.injection.fragments.HiltSearchBindingFragment
import home.adapter.HomeCategoryAdapter as CategoryAdapter
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import alraro.esaad.ae.esaad_alraro.R
import api.ApiResult as NetworkResult
import app.merchant.FiltersItem
import app.merchant.FiltersSection
import app.merchant.Outlets as Outlet
import app.merchant.OutletListData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import databinding.FragmentSearchOutletsBinding
import enums.EnumCategoryClickType
import enums.EnumSearchType
import app.ui.util.highlight
import app.ui.util.setCursorAtEnd
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.util.navigateBack
import app.snackbar.showError
import app.prefs.AppPreferences
import app.injection.fragments.SearchEditorActionListener
import app.injection.fragments.ClickRouter

/**
 * Every method reads the view binding with !!, so each one may only run while the fragment's view
 * exists.
 */
class SearchOutletsFragment :
    HiltSearchBindingFragment<FragmentSearchOutletsBinding>(
        FragmentSearchOutletsBinding::inflate,
    ) {
    /**
     * Scoped to this fragment; its outletDetail carries both the suggestion results and the
     * full-search results.
     */
    private val categoryViewModel: CategoryViewModel by viewModels()
    /**
     * Scoped to the activity, so the filter and favourite state it holds outlives this fragment,
     * which is why onDestroy resets the filter value.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Must be assigned before any method that reads recent searches or trending data runs;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var appSharedStorage: AppPreferences
    /**
     * Holds the pending debounced request; searchOutlet cancels it before launching a new one, so
     * only the latest query within the delay is sent.
     */
    private var searchJob: Job? = null
    /**
     * True while the next outletDetail result should be drawn as a full search; false means it is
     * a suggestion lookup for the typed text.
     */
    private var hasSearched = false
    /**
     * Initial query taken from the fragment arguments; initViews types it into the box and submits
     * it.
     */
    private var searchQuery: String = ""

    /**
     * Records the typed text as a recent search, then starts a full search for it.
     */
    fun submitSearchQuery() {
        hideKeyboard()
        val list = appSharedStorage.getRecentSearches().toMutableList()
        val searchQuery = binding!!.etSearch.text.toString()
        // The comparison ignores case, and an existing entry is not moved forward: with [a, b, c,
        // d, e] stored, "F" gives [F, a, b, c, d] and "A" leaves the list unchanged.
        if (list.none { it.lowercase() == searchQuery.lowercase() }) {
            list.add(0, searchQuery)
            if (list.size > 5) {
                list.removeLast()
            }
        }
        val storage = appSharedStorage
        // Writes are serialized on the preferences instance itself; another writer is excluded
        // only if it locks the same object.
        synchronized(storage) {
            storage.putObject(list, storage.recentSearchesKey)
        }
        // Set before searchOutlet so that the result arriving after the debounce is drawn as a
        // full search and not as suggestions.
        hasSearched = true
        // An empty key map adds no limit entry, unlike the five-item limit that typing sends.
        searchOutlet(binding!!.etSearch.text.toString(), hashMapOf())
    }

    /**
     * The lazy adapters are built on first use, which has to happen after the fragment is attached
     * because requireContext throws otherwise.
     */
    private val recentSearchAdapter: SearchTileAdapter by lazy {
        SearchTileAdapter(requireContext(), true, SearchOutletsSearchCallback(this))
    }

    private val trendingAdapter: SearchTileAdapter by lazy {
        SearchTileAdapter(requireContext(), false, SearchOutletsSearchCallbackRelay(this))
    }

    private val suggestionAdapter: OutletAdapter2 by lazy {
        OutletAdapter2(requireContext(), SearchOutletsOutletCallbackRelay(this))
    }

    private val outletAdapter: OutletAdapter3 by lazy {
        OutletAdapter3(requireContext(), SearchOutletsOutletCallback(this))
    }

    private val filterAdapter: OutletsAdapter by lazy {
        OutletsAdapter(requireContext(), SearchOutletsFiltersCallback(this))
    }

    /**
     * Used only to list category suggestions inside the no-result view.
     */
    private val categoryAdapter: CategoryAdapter by lazy {
        CategoryAdapter(
            requireContext(),
            1,
            SearchOutletsHomeCallback(this),
        )
    }

    /**
     * getString with a default never returns null here, so a missing "search" argument leaves
     * searchQuery empty and nothing is submitted.
     */
    override fun initialize() {
        arguments?.let {
            it.getString("search", "").let {
                searchQuery = it
            }
        }
    }

    /**
     * Only click listeners are wired here; this fragment is the listener, and onClick tells the
     * views apart by comparing references.
     */
    override fun setupObservers() {
        binding!!.ivBack.setOnClickListener(this)
        binding!!.ivClear.setOnClickListener(this)
        binding!!.tvClearAll.setOnClickListener(this)
        binding!!.tvViewAll.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding!!.ivBack -> {
                navigateBack()
            }

            binding!!.ivClear -> {
                // Clearing the text also fires afterTextChanged, which resets hasSearched and
                // shows the default state as well.
                binding!!.etSearch.text.clear()
                sharedViewModel.filtersMutable.value = NetworkResult.Loading(false)
                showDefaultState()
            }

            binding!!.tvClearAll -> {
                val storage = appSharedStorage
                // Only the stored list is removed; the group is hidden directly instead of
                // redrawing the default state.
                storage.remove(storage.recentSearchesKey)
                binding!!.groupRecentSearch.visibility = View.GONE
            }

            // Runs the current text as a full search without recording it as a recent search,
            // unlike submitSearchQuery.
            binding!!.tvViewAll -> {
                hideKeyboard()
                hasSearched = true
                searchOutlet(binding!!.etSearch.text.toString(), hashMapOf())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the shared view model outlives this screen, the filter value is reset so that
        // filters from this search do not stay published after it closes.
        sharedViewModel.filtersMutable.value = NetworkResult.Loading(false)
    }

    /**
     * Sets up the lists and the text watcher, then replays any query passed in the arguments.
     */
    override fun initViews() {
        // The tile lists wrap their items into rows, left-aligned.
        FlexboxLayoutManager(requireContext()).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.FLEX_START
            binding!!.rvRecentSearch.layoutManager = this
        }
        binding!!.rvRecentSearch.adapter = recentSearchAdapter

        // A second manager is created because a RecyclerView LayoutManager can be attached to only
        // one RecyclerView.
        FlexboxLayoutManager(requireContext()).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.FLEX_START
            binding!!.rvTrendingSearch.layoutManager = this
        }
        binding!!.rvTrendingSearch.adapter = trendingAdapter

        binding!!.rvSuggestion.adapter = suggestionAdapter
        // Taps on the screen's background are taken here, not by the screens below it.
        binding!!.root.setOnClickListener(ClickRouter(0))
        binding!!.rvOutlets.adapter = outletAdapter
        binding!!.rvFilters.adapter = filterAdapter

        // Called before the text watcher is added, so the first default state does not come from a
        // text change.
        showDefaultState()

        // The keyboard's action key is handled by SearchEditorActionListener, which is given this
        // fragment.
        binding!!.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))

        binding!!.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Every edit turns the next result back into a suggestion lookup, even if a
                    // full search was shown before.
                    hasSearched = false
                    binding!!.ivClear.isVisible = editable != null &&
                        editable.isNotEmpty()

                    binding!!.groupTrending.isVisible = editable.isNullOrEmpty()

                    binding!!.groupRecentSearch.isVisible = editable.isNullOrEmpty()

                    // Full-search results and published filters are withdrawn on every keystroke,
                    // so stale results are not shown beside new suggestions.
                    binding!!.llOutlets.isVisible = false
                    sharedViewModel.filtersMutable.value = NetworkResult.Loading(false)

                    when (editable.isNullOrEmpty()) {
                        true -> showDefaultState()
                        false -> {
                            binding!!.noDataView.root.isVisible = false
                            binding!!.includeNoSearchResult.root.isVisible = false
                            binding!!.groupSuggestion.isVisible = false
                            // Typing uses this inline loader, since the observer shows the
                            // blocking loading state only for full searches.
                            binding!!.loader.isVisible = true

                            // The limit of 5 overrides any default limit because searchOutlet
                            // merges keys last; typing "piz" sends query_str "piz", fuzzy true and
                            // limit 5.
                            searchOutlet(
                                editable.toString(),
                                hashMapOf<String, Any>("limit" to 5),
                            )
                        }
                    }
                }
            },
        )

        // setText fires the watcher and queues a suggestion search, and submitSearchQuery then
        // cancels it through searchOutlet, so only the full search is sent.
        if (searchQuery.isNotEmpty()) {
            binding!!.etSearch.setText(searchQuery)
            submitSearchQuery()
        }
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed, while
     * the fragment-scoped view models keep their values.
     */
    override fun onSetup() {
        categoryViewModel.outletDetail.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Loading -> {
                    // Loading states of suggestion lookups are ignored here; only full searches
                    // hide the inline loader and toggle the screen's loading display.
                    if (hasSearched) {
                        binding!!.loader.isVisible = false
                        if (it.isLoading) {
                            showLoading()
                        } else {
                            hideLoading()
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    requireView().showError(it.errorMessage)
                }

                is NetworkResult.Success -> {
                    hideLoading()
                    binding!!.loader.isVisible = false
                    // Set for both kinds of result: an empty outlet list shows the no-result view
                    // whether or not a full search ran.
                    binding!!.includeNoSearchResult.root.isVisible = it.data.getOutlets().isEmpty()
                    // Full-search branch: the tile and suggestion groups are hidden and the outlet
                    // list, filters and count take their place.
                    if (hasSearched) {
                        binding!!.groupRecentSearch.visibility = View.GONE
                        binding!!.groupTrending.visibility = View.GONE
                        binding!!.groupSuggestion.visibility = View.GONE
                        binding!!.llOutlets.visibility = View.VISIBLE
                        if (categoryViewModel.outletDetail.value is NetworkResult.Success) {
                            val success =
                                categoryViewModel.outletDetail.value as NetworkResult.Success<OutletListData>
                            binding!!.rvFilters.isVisible = !success.data.getSearchFilters().isNullOrEmpty()
                            val outletData = success.data
                            binding!!.viewSeparator.isVisible = !outletData.getSearchFilters().isNullOrEmpty()
                            binding!!.tvOutletCount.isVisible = outletData.getOutlets().isNotEmpty()
                            binding!!.rvOutlets.isVisible = outletData.getOutlets().isNotEmpty()
                            if (outletData.getOutlets().isEmpty()) {
                                showCategories(outletData)
                                showNoResults()
                            }
                            // Filters are published once per search session
                            if (!outletData.getSearchFilters().isNullOrEmpty() &&
                                sharedViewModel.filtersData.value !is NetworkResult.Success
                            ) {
                                sharedViewModel.filtersMutable.value =
                                    NetworkResult.Success(outletData.getSearchFilters()!!)
                                // The "All filters" entry is inserted at position 0, and
                                // applyFilters relies on the adapter's first item being this entry
                                // when it writes the total selected count.
                                val sections = outletData.getSearchFilters()!!.toMutableList()
                                sections.add(
                                    0,
                                    FiltersSection(getString(R.string.all_filters), type = "ALL_FILTER"),
                                )
                                filterAdapter.setItems(sections)
                            }
                            // The count shown is the size of the returned page, for example "12"
                            // when 12 outlets came back.
                            binding!!.tvOutletCount.text =
                                requireContext().getString(
                                    R.string.res_results,
                                    outletData.getOutlets().size.toString(),
                                )
                            outletAdapter.submitList(outletData.getOutlets() as List<Any>)
                        }
                    } else {
                        // Suggestion branch: at most five outlets are shown under the box.
                        val outletData = it.data
                        if (outletData.getOutlets().isEmpty()) {
                            showCategories(outletData)
                            showNoResults()
                        }
                        binding!!.groupSuggestion.isVisible = outletData.getOutlets().isNotEmpty()
                        // View all appears only when the server reports more records than the five
                        // shown, for example 12 total records; a missing pagination counts as 0
                        // and hides it.
                        binding!!.tvViewAll.isVisible = (outletData.getPagination()?.getTotalRecords() ?: 0) > 5
                        val suggestions = outletData.getOutlets().take(5)
                        val text = binding!!.etSearch.text.toString()
                        // Every suggestion gets the current box text as textToBold before it
                        // reaches the adapter.
                        for (outlet in suggestions) {
                            outlet.textToBold = text
                        }
                        suggestionAdapter.setItems(suggestions)
                    }
                }
            }
        }
        // On a failed add, the last entry of the shared favourites list is dropped and the result
        // is reset, so the same failure is not handled again.
        sharedViewModel.addFavouriteResult.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Failure -> {
                    requireView().showError(it.errorMessage)
                    sharedViewModel.favourites.removeLastOrNull()
                    sharedViewModel.resetAddFavourite()
                }

                is NetworkResult.Loading -> {
                    if (it.isLoading) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }

                else -> Unit
            }
        }

        // Mirrors the add observer, but on failure it drops the last entry of the unfavourites
        // list.
        sharedViewModel.removeFavouriteResult.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Loading -> {
                    if (it.isLoading) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }

                is NetworkResult.Failure -> {
                    requireView().showError(it.errorMessage)
                    sharedViewModel.unfavourites.removeLastOrNull()
                    sharedViewModel.resetRemoveFavourite()
                }

                else -> Unit
            }
        }
    }

    /**
     * Shows the categories section of a result inside the no-result view, or hides its title and
     * list when the result has none.
     */
    private fun showCategories(outletData: OutletListData) {
        val categories = outletData.getCategoriesSection()
        if (categories != null) {
            binding!!.includeNoSearchResult.tvTitleCategories.visibility = View.VISIBLE
            binding!!.includeNoSearchResult.rvTrending.visibility = View.VISIBLE
            binding!!.includeNoSearchResult.rvTrending.adapter = categoryAdapter
            categoryAdapter.updateItems(categories)
        } else {
            binding!!.includeNoSearchResult.tvTitleCategories.visibility = View.GONE
            binding!!.includeNoSearchResult.rvTrending.visibility = View.GONE
        }
    }

    /**
     * Builds the request from the default parameters plus fuzzy and query_str, and sends it
     * through the view model after a debounce.
     */
    fun searchOutlet(
        data: String,
        keys: HashMap<String, Any>,
    ) {
        val defaultParams = AuthConfig.buildDefaultParams()
        defaultParams["fuzzy"] = true
        defaultParams["query_str"] = data
        if (keys.isNotEmpty()) {
            // putAll runs last, so caller keys replace defaults with the same name, including
            // fuzzy and query_str.
            defaultParams.putAll(keys)
        }

        // Cancelling first means a burst of keystrokes sends only the last query, once 500 ms pass
        // without another call.
        searchJob?.cancel()
        // Debounces typing before the request is sent
        searchJob =
            lifecycleScope.launch {
                delay(500)
                categoryViewModel.searchOutletsSafely(defaultParams)
            }
    }

    /**
     * Returns the screen to its empty-box state: recent and trending tiles, with no suggestions,
     * results or loaders.
     */
    fun showDefaultState() {
        hasSearched = false
        // Both the view model's extra job and the debounced request are cancelled, so a reply
        // still pending cannot replace the default state.
        categoryViewModel.extraJob?.cancel()
        searchJob?.cancel()
        binding!!.groupSuggestion.visibility = View.GONE
        binding!!.llOutlets.visibility = View.GONE
        binding!!.loader.visibility = View.GONE
        binding!!.includeNoSearchResult.root.visibility = View.GONE
        val recentSearches = appSharedStorage.getRecentSearches().toMutableList()
        binding!!.groupRecentSearch.visibility =
            if (recentSearches.isEmpty()) View.GONE else View.VISIBLE
        recentSearchAdapter.updateList(recentSearches)
        // When successData is null, the trending group's visibility is left as it was; when it is
        // present, the group is hidden if trending is disabled or its list is empty.
        appSharedStorage.successData?.apply {
            binding!!.groupTrending.visibility =
                if (!isTrendingSearchEnabled || trendingSearch.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            trendingAdapter.updateList(trendingSearch)
        }
    }

    /**
     * Fills the no-result view with a message built from the current query and loads its animated
     * GIF with Glide.
     */
    fun showNoResults() {
        binding!!.includeNoSearchResult.tvNoSearchResult.text =
            requireContext().getString(
                R.string.did_not_match_result,
                binding!!.etSearch.text.toString(),
            )
        // Only the query inside the message is coloured and set in bold; its click action is
        // empty.
        binding!!.includeNoSearchResult.tvNoSearchResult.highlight(
            words = mapOf(binding!!.etSearch.text.toString() to {}),
            highlightTextColor = R.color.color_black_282828,
            isBold = true,
        )
        Glide
            .with(requireContext())
            .asGif()
            .load(R.drawable.gif_no_search_result)
            .into(binding!!.includeNoSearchResult.ivGifNoResult)
    }

    /**
     * Handles taps on search tiles by putting the tile text into the box.
     */
    fun searchCallBack(
        type: EnumSearchType,
        data: Any?,
    ) {
        when (type.ordinal) {
            0, 1 -> {
                if (data is String) {
                    // setText fires the text watcher, so a tile tap runs a suggestion search for
                    // that text, not a full search.
                    binding!!.etSearch.setText(data)
                    binding!!.etSearch.setCursorAtEnd()
                }
            }
        }
    }

    /**
     * Marks the chosen filter items in the published sections, turns them into request parameters
     * and, unless skipSearch is set, updates counts and runs a full search.
     */
    fun applyFilters(
        selected: List<FiltersItem>,
        skipSearch: Boolean,
    ) {
        val keys = HashMap<String, Any>()
        // Nothing happens unless filter sections have been published successfully.
        if (sharedViewModel.filtersData.value is NetworkResult.Success) {
            if (!skipSearch) {
                // Writes the total number of selected items onto the "All filters" entry at
                // adapter position 0.
                filterAdapter.items.firstOrNull()?.filterSelectedCount = selected.size
            }
            val sections =
                (sharedViewModel.filtersData.value as NetworkResult.Success<List<FiltersSection>>).data
            for (section in sections) {
                val items = section.filters
                var count = 0
                if (items != null) {
                    for (item in items) {
                        // Items are matched to the selection by filterId; selected items that
                        // match no published item are ignored.
                        val match = selected.firstOrNull { it.filterId == item.filterId }
                        if (match != null) {
                            count++
                            item.isSelected = true
                            // Checkbox items sharing one key collect their values under it, so two
                            // selected items with key k and values x and y leave keys[k] as [x,
                            // y].
                            if (section.type == "checkbox") {
                                val key = item.filterKey
                                if (key != null) {
                                    // Checkbox values of one key are collected into a list
                                    val values =
                                        if (keys.containsKey(key)) keys[item.filterKey] else ArrayList<String>()
                                    if (values is MutableList<*>) {
                                        (values as MutableList<String>).add(item.filterVal ?: "")
                                        keys[key] = (values as ArrayList<*>).map { it.toString() }
                                    }
                                }
                                continue
                            }
                            // Bar items put their key and value into the parameters, then take
                            // filterVal from the matching selected entry.
                            if (section.type == "bar") {
                                keys[item.filterKey ?: ""] = item.filterVal ?: ""
                                val barMatch = selected.firstOrNull { it.filterId == item.filterId }
                                item.filterVal = barMatch?.filterVal ?: ""
                                continue
                            }
                            // Any other section type maps one key to one value, so a later match
                            // with the same key replaces an earlier one.
                            keys[item.filterKey ?: ""] = item.filterVal ?: ""
                        } else {
                            // Unselected items are cleared, and bar items also lose their value,
                            // so earlier choices do not carry over.
                            item.isSelected = false
                            if (section.type == "bar") {
                                item.filterVal = ""
                            }
                        }
                    }
                }
                if (!skipSearch) {
                    // Adapter sections are matched with ==, and each receives the number of its
                    // own items that were selected.
                    filterAdapter.items.firstOrNull { it == section }?.filterSelectedCount = count
                }
            }
            if (!skipSearch) {
                filterAdapter.notifyDataSetChanged()
                // Filtered searches count as full searches, so the result replaces the suggestion
                // view.
                hasSearched = true
                searchOutlet(binding!!.etSearch.text.toString(), keys)
            }
        }
    }

    /**
     * Handles outlet taps by enum ordinal: 2 opens merchant details and 3 toggles the favourite
     * state.
     */
    fun outletCallBack(
        type: EnumCategoryClickType,
        data: Any?,
    ) {
        when (type.ordinal) {
            2 -> {
                if (data is Outlet) {
                    findNavController().navigate(
                        R.id.action_searchOutletsFragment_to_merchantDetailFragment,
                        Bundle().apply {
                            putString("source_screen", "CATEGORY_SCREEN")
                            // The ids are passed as strings, so a null id arrives as the text
                            // "null".
                            putString("merchant_id", data.merchantId.toString())
                            putString("outlet_id", data.outletId.toString())
                        },
                    )
                }
            }

            3 -> {
                if (data is Outlet) {
                    val params = AuthConfig.buildDefaultParams()
                    // A missing outlet id is sent as 0.
                    params["outlet_id"] = data.outletId ?: 0
                    // A favourite outlet is recorded with markFavourite and sent a remove request;
                    // any other outlet is recorded with markUnfavourite and sent an add request.
                    if (data.isFavourite == true) {
                        sharedViewModel.markFavourite(data.outletId.toString())
                        sharedViewModel.removeFavourite(params)
                    } else {
                        sharedViewModel.markUnfavourite(data.outletId.toString())
                        sharedViewModel.addFavourite(params)
                    }
                    // The flag flips right after the request is sent, without waiting for its
                    // result; true becomes false, and false or null becomes true.
                    data.isFavourite = data.isFavourite?.not() ?: false
                }
            }
        }
    }

    companion object {
        const val DEFAULT = 0

        /**
         * The list is cast to FiltersItem without a check, and isClose is passed on as skipSearch,
         * so a true value only marks items and sends no search.
         */
        fun applyFilters(fragment: SearchOutletsFragment, selected: List<*>, isClose: Boolean) =
            fragment.applyFilters(selected as List<FiltersItem>, isClose)
    }
}
