/*
 * Shows a paged list of either news items or success stories, chosen by the "show_news" boolean
 * argument. That argument is stored in showNews, which picks both the top bar title and which
 * ProfileViewModel paging flow feeds the shared adapter. One coroutine watches the adapter's load
 * states to show or hide a progress dialog and report refresh errors in a snackbar. A second
 * coroutine collects the paging data and submits it to the adapter. The back button is the only
 * click handled.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import app.adapters.NewsAdapter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.di.fragments.NewsStoriesListHiltFragment
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.databinding.FragmentNewsStoriesListBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.snackbar.SnackbarUtils
import app.auth3.AuthConfig

// ============================================================================
// NEWS STORIES LIST FRAGMENT
// ============================================================================
class NewsStoriesListFragment :
    NewsStoriesListHiltFragment<FragmentNewsStoriesListBinding>(FragmentNewsStoriesListBinding::inflate) {

    private val viewModel: ProfileViewModel by viewModels()

    companion object

    /**
     * Stays false when there are no arguments or the key is absent, so stories are shown by
     * default.
     */
    var showNews = false

    /**
     * Built lazily with requireContext, so it must first be used while the fragment is attached;
     * the same instance is bound to the RecyclerView and observed in onSetup.
     */
    val adapter by lazy {
        NewsAdapter(requireContext(), NewsStoriesCallbacksRef(this))
    }

    override fun initialize() {
        arguments?.let {
            showNews = it.getBoolean("show_news")
        }
    }

    override fun setupObservers() {
        binding!!.topBar.ivBack.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding!!.topBar.ivBack -> {
                navigateTo()
            }
        }
    }

    override fun initViews() {
        binding!!.topBar.let { state ->
            state.tvTitle.text = getString(
                if (showNews) R.string.news else R.string.success_stories
            )
            state.ivLocation.visibility = View.GONE
            state.ivSearch.visibility = View.GONE
            state.ivMenu.visibility = View.GONE
            state.ivBack.visibility = View.VISIBLE
        }

        // set adapters
        binding!!.rvNewsList.adapter = adapter
    }

    override fun onSetup() {
        // Show progress while the list refreshes and report refresh errors
        lifecycleScope.launch {
            // Any refresh state other than Loading, including Error and NotLoading, dismisses the
            // dialog.
            adapter.loadStateFlow.collectLatest { outlet ->
                when (outlet.refresh) {
                    is LoadState.Loading -> {
                        showProgressDialog()
                    }

                    else -> {
                        dismissProgressDialog()
                    }
                }

                // An error whose message is null produces no snackbar.
                if (outlet.refresh is LoadState.Error) {
                    (outlet.refresh as LoadState.Error).error.message?.let { error ->
                        SnackbarUtils.showError(
                            requireView(),
                            error
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each page request carries the default parameters plus a limit of 20.
            val params = AuthConfig.buildDefaultParams().apply {
                put("limit", 20)
            }
            // showNews is read once when this coroutine starts, so changing it later does not
            // switch flows.
            if (showNews) {
                viewModel.getAllNewsPaging(params).collectLatest {
                    // collectLatest cancels the previous submitData when a newer PagingData
                    // arrives.
                    adapter.submitData(it)
                }
            } else {
                viewModel.getAllStoriesPaging(params).collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }
}
