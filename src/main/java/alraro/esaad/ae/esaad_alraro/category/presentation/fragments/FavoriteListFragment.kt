/*
 * Shows the user's favourite outlets as a paged list. Each page is requested through
 * CategoryViewModel.getOutletList, and its result arrives through the outletList observer set up
 * in onSetup. That observer appends each page to favouriteList and submits a copy to the adapter.
 * The scroll listener, the observer and fetchFavourites share currentPage, isLoading, hasMore and
 * shownPage, so a page request must be paired with the matching currentPage value. Removal results
 * from SharedViewModel prune the removed outlet from the cached page and from the local list.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.adapters2.OutletAdapter3 as FavoriteListAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth3.AuthConfig
import alraro.esaad.ae.esaad_alraro.R
import api.ApiResult as NetworkResult
import app.merchant.Outlets as Outlet
import app.merchant.OutletListData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.ui.binding.FragmentFavoriteListBinding
import app.snackbar.showError
import app.injection.fragments.GeneratedFavoriteListFragment
import app.ui.util.observeChanges
import app.ui.util.prepareForNavigation
import app.ui.util.navigateWithDefaults as openUrl

@Suppress("DEPRECATION")
class FavoriteListFragment :
    GeneratedFavoriteListFragment<FragmentFavoriteListBinding>(
        FragmentFavoriteListBinding::inflate
    ) {

    private val categoryViewModel: CategoryViewModel by viewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * When true, the next successful page reattaches the adapter to the RecyclerView and the flag
     * is cleared again.
     */
    private var adapterNeedsReset = false
    /**
     * Holds every outlet received so far across pages; the adapter only ever receives copies of
     * it.
     */
    private val favouriteList by lazy { ArrayList<Outlet>() }

    /**
     * Lazy because requireContext needs the fragment to be attached, which holds by the time
     * initViews first reads it.
     */
    private val adapter by lazy {
        FavoriteListAdapter(requireContext(), FavoriteListCallBack(this))
    }

    /**
     * Starts at 0 (0 / 30) and is set to 1 right after the first request; the value 1 tells the
     * observer that a result belongs to the first page.
     */
    private var currentPage = INITIAL_OFFSET / PAGE_SIZE
    /**
     * True only while a scroll-triggered page request is pending; it blocks further scroll
     * requests and keeps the full-screen progress dialog hidden.
     */
    private var isLoading = false
    /**
     * Starts false, so no scroll request is made until a non-empty page has arrived.
     */
    private var hasMore = false
    /**
     * Removal results are ignored until at least one page has been received.
     */
    private var initialLoadDone = false
    /**
     * Compared by identity, so a page is appended once even if the same result object is delivered
     * again.
     */
    private var shownPage: OutletListData? = null

    /**
     * The first request is made here, so it runs once per fragment instance rather than each time
     * the view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchFavourites(INITIAL_OFFSET)
        currentPage = 1
    }

    /**
     * Routes the empty-state button to onClick.
     */
    override fun setupObservers() {
        binding!!.noDataView.button.setOnClickListener(this)
    }

    override fun initialize() {
    }

    override fun initViews() {
        binding!!.topBar.apply {
            ivBack.visibility = View.GONE
            tvTitle.text = getString(R.string.my_favourite)
            ivSearch.visibility = View.GONE
            ivLocation.visibility = View.GONE
            viewSeparator.visibility = View.VISIBLE
        }
        binding!!.rvFavoriteList.adapter = adapter
        binding!!.noDataView.icon.setBackgroundResource(R.drawable.ic_heart)
        binding!!.noDataView.text.text = getString(R.string.dont_favourites_yet)
        binding!!.swipeRefresh.setOnRefreshListener {
            // A pull-to-refresh asks for offset 0 and starts the page count again from the first
            // page.
            fetchFavourites(INITIAL_OFFSET)
            currentPage = 1
            binding!!.swipeRefresh.isRefreshing = false
        }

        binding!!.rvFavoriteList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger a next-page request.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount

                    // Fires when the last item is visible and at least one full page is loaded.
                    // For example, with 30 items, the first visible item at 22 and 8 children, 22
                    // + 8 >= 30 passes.
                    if (!isLoading && firstVisibleItemPosition + visibleItemCount >= totalItemCount && adapter.itemCount >= PAGE_SIZE) {
                        if (hasMore) {
                            binding!!.pbPagination.visibility = View.VISIBLE
                            currentPage++
                            isLoading = true
                            // The offset is (page - 1) times PAGE_SIZE, so with PAGE_SIZE 30 the
                            // second request asks for offset 30 and the third for offset 60.
                            fetchFavourites((currentPage - 1) * PAGE_SIZE)
                        } else {
                            binding!!.pbPagination.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    override fun onSetup() {

        categoryViewModel.outletList.observe(viewLifecycleOwner) { result ->

            when (result) {

                is NetworkResult.Loading -> {
                    // During pagination the bottom progress bar is shown instead, so the dialog is
                    // neither shown nor dismissed.
                    val isCurrentlyPaginating = isLoading
                    if (!isCurrentlyPaginating) {
                        if (result.isLoading) {
                            showProgressDialog()
                        } else {
                            dismissProgressDialog()
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    requireView().showError(result.errorMessage)
                    // Only a failed page request rolls back. currentPage goes back one, so the
                    // next scroll asks for the same offset again.
                    if (isLoading) {
                        isLoading = false
                        currentPage--
                        binding!!.pbPagination.visibility = View.GONE
                    }
                }

                is NetworkResult.Success -> {
                    initialLoadDone = true
                    isLoading = false
                    binding!!.pbPagination.visibility = View.GONE
                    val favourites = result.data
                    // An empty first page switches to the empty-state view; an empty later page
                    // leaves the list as it is.
                    if (favourites.getOutlets().isEmpty() && currentPage == 1) {
                        binding!!.noDataView.root.visibility = View.VISIBLE
                        binding!!.rvFavoriteList.visibility = View.GONE
                        binding!!.tvResultCount.visibility = View.GONE
                    } else {
                        if (currentPage == 1) {
                            binding!!.noDataView.root.visibility = View.GONE
                            binding!!.rvFavoriteList.visibility = View.VISIBLE
                        }

                        // Any non-empty page allows another request, so paging stops only after an
                        // empty page arrives.
                        hasMore = favourites.getOutlets().isNotEmpty()

                        // The list is cleared only before the first page is added, so later pages
                        // accumulate after the earlier ones; a page already shown is not added again
                        // when a new view receives it.
                        if (favourites !== shownPage) {
                            shownPage = favourites
                            if (currentPage == 1) favouriteList.clear()
                            favouriteList.addAll(favourites.getOutlets())
                        }

                        if (adapterNeedsReset) {
                            adapterNeedsReset = false
                            binding!!.rvFavoriteList.adapter = adapter
                        }

                        // When the server reports 0 total records but the page has outlets, the
                        // page size is shown instead. For example, a total of 0 with 12 outlets
                        // shows "12". Otherwise the reported total is shown as text.
                        val totalRecords =
                            if (favourites.getPagination()?.getTotalRecords() != null && favourites.getPagination()?.getTotalRecords() == 0 && favourites.getOutlets().isNotEmpty()) {
                                favourites.getOutlets().size.toString()
                            } else {
                                favourites.getPagination()?.getTotalRecords().toString()
                            }
                        binding!!.tvResultCount.visibility = View.VISIBLE
                        binding!!.tvResultCount.text = getString(R.string.res_partners, totalRecords)
                        // A copy is submitted, so a removal made in favouriteList later reaches the
                        // diffing adapter as a change; a full refresh is forced as well.
                        adapter.submitList(ArrayList(favouriteList) as List<Any>)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        sharedViewModel.removeFavouriteResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    if (result.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                is NetworkResult.Failure -> {
                    requireView().showError(result.errorMessage)
                    // The id pushed last into sharedViewModel.favourites is dropped, so
                    // filterFunction no longer matches an outlet that stayed a favourite.
                    sharedViewModel.favourites.removeLastOrNull()
                }

                is NetworkResult.Success -> {
                    // The removed outlet's id is the last entry of sharedViewModel.favourites. It
                    // is deleted from the page held in outletList as well as from favouriteList,
                    // so the cached data no longer contains it.
                    if (initialLoadDone && sharedViewModel.favourites.isNotEmpty() && sharedViewModel.favourites.lastOrNull() != null && categoryViewModel.outletList.value is NetworkResult.Success) {
                        val favoritesData = (categoryViewModel.outletList.value as NetworkResult.Success<OutletListData>).data
                        favoritesData.getOutlets().removeIf { filterFunction(it) }
                        favouriteList.removeIf { filterFunction(it) }
                        // Removing the last favourite switches to the empty-state view. The count
                        // otherwise becomes the local list size rather than the server total.
                        if (favouriteList.isEmpty()) {
                            binding!!.noDataView.root.visibility = View.VISIBLE
                            binding!!.rvFavoriteList.visibility = View.GONE
                            binding!!.tvResultCount.visibility = View.GONE
                        } else {
                            binding!!.tvResultCount.visibility = View.VISIBLE
                            binding!!.tvResultCount.text =
                                getString(R.string.res_partners, favouriteList.size.toString())
                            adapter.submitList(ArrayList(favouriteList) as List<Any>)
                        }
                    }
                }
            }
        }
        sharedViewModel.addFavouriteResult.observeChanges(viewLifecycleOwner) {
        }
    }

    // Matches the outlet that was just removed from the favourites
    private val filterFunction: (Outlet) -> Boolean =
        { favouriteOutletItem -> favouriteOutletItem.id.toString() == sharedViewModel.favourites.lastOrNull() }

    /**
     * The only handled view is the empty-state button, which opens the categories list.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding!!.noDataView.button -> {
                prepareForNavigation()
                findNavController().openUrl(
                    R.id.action_global_categoriesListFragment,
                    R.navigation.category_navigation
                )
            }
        }
    }

    /**
     * Builds the default request parameters and adds offset, limit and a favourites flag. The
     * result is not returned here but arrives through the outletList observer.
     */
    private fun fetchFavourites(offset: Int) {
        val queryParams = AuthConfig.buildDefaultParams().apply {
            put("offset", offset)
            put("limit", PAGE_SIZE)
            put("favourites", true)
        }
        categoryViewModel.getOutletList(queryParams, true)
    }

    companion object {
        /**
         * Serves as the request limit, as the step between offsets and as the minimum item count
         * before scrolling can load more.
         */
        private const val PAGE_SIZE = 30
        private const val INITIAL_OFFSET = 0
    }

}
