/*
 * A bottom sheet that collects a one-to-five star rating and optional text feedback for a
 * redemption and submits them through CategoryViewModel. initViews reads the merchant, outlet and
 * redemption ids from the arguments, and setListeners then shows the outlet name, so it relies on
 * initViews having run first. observeData routes the close and submit taps to onClick. The submit
 * outcome comes back through the viewModel.user LiveData observed in setupExtras, which toggles
 * progress, shows errors as a snackbar, or opens a CongratulationsSheet.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import app.adapters2.RatingStarsAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.auth3.AuthConfig
import ui.injection.MerchantRatingSheetBase
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.databinding.SheetMerchantRatingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.merchant.CustomRatingStars
import ui.sheets.CongratulationsSheet
import app.snackbar.SnackbarUtils
import app.ui.util.createInputFilters
import app.ui.util.loadGif

class MerchantRatingSheet :
    MerchantRatingSheetBase<SheetMerchantRatingBinding>(
        SheetMerchantRatingBinding::inflate
    ) {

    private val viewModel: CategoryViewModel by viewModels()
    /**
     * These start empty but become null if the matching argument key is absent; onClick swaps null
     * for an empty string.
     */
    private var merchantId: String? = ""
    private var outletName: String? = ""
    private var redemptionId: String? = ""

    private val adapter: RatingStarsAdapter by lazy {
        RatingStarsAdapter(
            requireContext(),
            MerchantRatingStarsFunction(this)
        )
    }

    /**
     * Five items with star values 1 to 5, all unselected. The adapter gets this same list, and
     * onClick reads isSelected on these instances to find the chosen star.
     */
    private val ratingItems: List<CustomRatingStars> by lazy {
        List(5) {
            CustomRatingStars(it + 1, false)
        }
    }

    companion object {
        private const val ARG_MERCHANT_ID = "merchant_id"
        private const val ARG_MERCHANT_NAME = "merchant_name"
        private const val ARG_OUTLET_NAME = "outlet_name"
        private const val ARG_REDEMPTION_ID = "redemption_id"
    }

    override fun setupExtras() {
        viewModel.user.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // A Loading result carries a flag, so a false value hides the progress
                    // indicator.
                    if (result.isLoading) showProgress() else hideProgress()
                }
                is ApiResult.Failure -> SnackbarUtils.showError(
                    binding.root,
                    result.errorMessage
                )
                is ApiResult.Success -> {
                    // The response's title and description are used when present, with local
                    // strings as fallbacks when they are null.
                    val bundle = Bundle()
                    bundle.putInt("icon", R.drawable.gif_congrats_tick)
                    bundle.putString(
                        "title",
                        result.data.getTitle() ?: requireContext().getString(R.string.thank_you)
                    )
                    bundle.putString(
                        "description",
                        result.data.getDescription()
                            ?: requireContext().getString(R.string.your_submission_has_been_sent)
                    )
                    bundle.putString("btn_text", requireContext().getString(R.string.done))
                    val congratulationsSheet = CongratulationsSheet(MerchantRatingSuccessCallback(this))
                    congratulationsSheet.arguments = bundle
                    // Shown on childFragmentManager, so the success sheet is owned by this sheet.
                    congratulationsSheet.show(childFragmentManager, CongratulationsSheet::class.java.name)
                }
            }
        }
    }

    override fun initViews() {
        arguments?.let {
            merchantId = it.getString(ARG_MERCHANT_ID)
            it.getString(ARG_MERCHANT_NAME)
            outletName = it.getString(ARG_OUTLET_NAME)
            redemptionId = it.getString(ARG_REDEMPTION_ID)
        }
    }

    override fun observeData() {
        binding.tvClose.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
    }

    override fun setListeners() {
        binding.ivStars.loadGif(R.drawable.gif_rating_stars)
        binding.tvOutletName.text = outletName
        adapter.submitList(ratingItems)
        binding.rvRatingStars.adapter = adapter
        // Feedback input is limited to ASCII letters, digits, space and the listed punctuation.
        binding.etFeedback.filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.+ ")
    }

    override fun onClick(v: View?) {
        when(v) {
            binding.tvClose -> {
                popBackStack()
                // Closing reports is_rating_success as true to the listener under RATING_SCREEN,
                // even when nothing was submitted.
                setFragmentResult("RATING_SCREEN", bundleOf("is_rating_success" to true))
            }
            binding.btnSubmit -> {
                val params = AuthConfig.buildRequestMap()
                params["transaction_id"] = redemptionId ?: ""
                params["merchant_id"] = merchantId ?: ""
                params["comment"] = binding.etFeedback.text.toString().trim()
                // Takes the star value of the first selected item, so picking the third item sends
                // "3". With none selected, getOrNull gives null and toString sends the text
                // "null".
                params["rating"] = ratingItems.filter { it.isSelected == true }.getOrNull(0)?.star.toString()
                // The request runs on the IO dispatcher in the view model's scope. Its result
                // reaches this sheet only through the user observer in setupExtras.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.submitMerchantRating(params)
                }
            }
        }
    }

}
