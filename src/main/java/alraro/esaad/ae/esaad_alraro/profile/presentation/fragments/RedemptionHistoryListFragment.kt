/*
 * Shows the user's redemption history one year at a time, with a list of years to filter by.
 * onCreate requests the current year's data from ProfileViewModel before any view exists. onSetup
 * observes the view model's emergencyContacts stream and routes Loading to the progress dialog,
 * Failure to an error snackbar, and Success to the list or to one of two empty states. The year
 * list is built only from the first successful response that has history, while the redemption
 * list is refilled on every such response.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.ApiResult
import adapters.CustomRedemptionHistoryYearAdapter
import adapters.RedemptionHistoryAdapter
import app.auth3.AuthConfig
import app.di.fragments.RedemptionHistoryListHiltFragment
import app.ui.util.navigateBack
import app.snackbar.SnackbarUtils
import app.ui.binding.SectionBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import model.CustomRedemptionHistoryYear
import model.RedemptionHistoryData
import java.util.Calendar
import java.util.Collections

/**
 * The base class gets the binding inflater object and calls initViews, setupObservers and onSetup,
 * which all use binding.
 */
class RedemptionHistoryListFragment :  RedemptionHistoryListHiltFragment<SectionBinding>(RedemptionHistoryListBindingInflater) {

    override fun initialize() {

    }

    private val viewModel : ProfileViewModel by viewModels()

    /**
     * Read when building the no-data-for-year message, so it must hold the year last requested for
     * that text to be right.
     */
    var selectedYear = ""

    /**
     * Set after the year list is first filled, so later responses, such as for another year, do
     * not rebuild the years or reset which one is selected.
     */
    private var isHistoryLoaded: Boolean = false

    override fun initViews() {
        binding!!.emptyState.titleText.text = requireContext().getString(R.string.redemption_history)
        binding!!.emptyState.viewSeparator.visibility = View.GONE

        //  No Redemption History
        binding!!.firstItem.imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_redemption_history))
        binding!!.firstItem.messageText.text = requireContext().getString(R.string.currently_you_havenot_redeemed_any_offer)
        binding!!.firstItem.btnExplore.text = requireContext().getString(R.string.explore_offer)

        //  No Redemption History for selected year
        binding!!.secondItem.imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_redemption_data))

        // The per-year empty state has no explore button; its message is filled in only when it is
        // shown, because it includes selectedYear.
        binding!!.secondItem.btnExplore.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The current year in the device's default calendar, as a decimal string.
        selectedYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        // The request runs before the view exists; the observer registered with viewLifecycleOwner
        // in onSetup picks up the result once the view is active.
        loadRedemptions(selectedYear)
    }

    /**
     * Does not update selectedYear, so a caller that switches year must set it separately for the
     * empty-year message to match.
     */
    fun loadRedemptions(year: String) {

        val requestParameters = AuthConfig.buildRequestMap().apply {
            put("year", year)
        }

    //API call

        viewModel.getRedemptionHistory(requestParameters)
    }

    override fun setupObservers() {
        // The fragment is the listener for both buttons, and onClick tells them apart by the view
        // instance.
        binding!!.emptyState.backButton.setOnClickListener(this)
        binding!!.firstItem.btnExplore.setOnClickListener(this)
    }

    /**
     * Lazy, so requireContext runs only on first use from onSetup, once the fragment is attached.
     */
    private val yearsAdapter: CustomRedemptionHistoryYearAdapter by lazy {
        CustomRedemptionHistoryYearAdapter(requireContext(), RedemptionHistoryFilterCallback(this))
    }

    private val redemptionsAdapter by lazy {
        RedemptionHistoryAdapter(requireContext())
    }

    override fun onSetup() {
        viewModel.emergencyContacts.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ApiResult.Loading -> {
                    // Handle loading state
                    if (response.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Success -> {
                    // Throws ClassCastException if the success payload is not
                    // RedemptionHistoryData.
                    val data = (response as ApiResult.Success).data as RedemptionHistoryData
                    // A null flag counts as false and leads to the no-history branch.
                    if (data.isRedemptionHistoryExist == true) {
                        // Clears any per-year empty state left by an earlier response before
                        // showing the data group.
                        binding!!.secondItem.root.visibility = View.GONE
                        binding!!.group.visibility = View.VISIBLE

                        if (!isHistoryLoaded) {
                            // Handle the success state
                            data.years?.let {
                                val filters = ArrayList<CustomRedemptionHistoryYear>()
                                // Reverses the response's own list in place; the element that ends
                                // up first is marked selected, so for years a, b, c the order
                                // becomes c, b, a with c selected.
                                Collections.reverse(it)
                                it.forEachIndexed { i, s ->
                                    filters.add(
                                        CustomRedemptionHistoryYear(
                                            s, i == 0))
                                }
                                binding!!.secondList.adapter = yearsAdapter
                                // items is replaced by filters in both branches, while allItems is
                                // appended to in both.
                                yearsAdapter.items.apply {
                                    if (isEmpty()) {
                                        addAll(filters)
                                        yearsAdapter.allItems.addAll(filters)
                                    } else {
                                        this.clear()
                                        this.addAll(filters)
                                        yearsAdapter.allItems.addAll(filters)
                                    }
                                    yearsAdapter.notifyDataSetChanged()
                                }
                                isHistoryLoaded = true
                            }
                        }

                        // A null list leaves the views as they were; only a non-null list decides
                        // between showing rows and showing the per-year empty state.
                        data.redemptionHistory?.let {
                            if (it.isNotEmpty()) {
                                // The count in the title comes from redemptionCount in the
                                // response, not from the list size.
                                binding!!.title.text = requireContext().getString(R.string.res_redemptions, data.redemptionCount)
                                binding!!.list.adapter = redemptionsAdapter
                                redemptionsAdapter.items.apply {
                                    if (isEmpty()) {
                                        addAll(it)
                                        redemptionsAdapter.allItems.addAll(it)
                                    } else {
                                        this.clear()
                                        this.addAll(it)
                                        redemptionsAdapter.allItems.addAll(it)
                                    }
                                    redemptionsAdapter.notifyDataSetChanged()
                                }
                            } else {
                                // Hides the title and list and shows the per-year empty state
                                // worded with selectedYear.
                                binding!!.title.visibility = View.GONE
                                binding!!.list.visibility = View.GONE
                                binding!!.secondItem.root.visibility = View.VISIBLE
                                binding!!.secondItem.messageText.text = requireContext().getString(R.string.no_redemption_history_for_this_year, selectedYear)
                            }
                        }
                    } else {
                        // No history at all, so the whole data group is hidden and the explore
                        // prompt is shown.
                        binding!!.firstItem.root.visibility = View.VISIBLE
                        binding!!.group.visibility = View.GONE
                    }
                }

                is ApiResult.Failure -> {
                    // Handle the error state
                    SnackbarUtils.showError(requireView(), response.errorMessage)
                }
            }
        }

    }

    override fun onClick(view: View?) {
        // A null view matches neither branch and is ignored.
        when(view) {
            binding!!.emptyState.backButton -> {
                navigateBack()
            }
            // Explore leaves through the category navigation action.
            binding!!.firstItem.btnExplore -> findNavController().navigate(R.id.action_redemptionHistoryListFragment_to_category_navigation)
        }
    }
}
