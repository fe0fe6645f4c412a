/*
 * Shows one merchant offer in a bottom sheet and carries out its redeem action according to the
 * offer's redemption type. initViews copies merchant, outlet and offer data from the fragment
 * arguments into fields, setListeners writes them into the binding, and onClick acts on the same
 * fields, so the fields must be filled before the views are shown or clicked. For "MERLIN" offers
 * the button either requests an SSO URL through CategoryViewModel (setupExtras observes the result
 * and opens it), asks for consent before opening an outside link, or opens the offer URL in a web
 * view. For "IN_STORE" offers it queues a PDF download with DownloadManager.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import app.common.data.AnalyticsTracker
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.auth3.AuthConfig
import app.verifyidentity.UserConsentSheet
import app.ui.binding.SheetRedeemMerlinInstoreOfferBinding
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import app.merchant.MerchantOffer
import app.merchant.RedemptionScreenSection
import app.snackbar.SnackbarUtils
import ui.injection.RedeemMerlinSheetBase
import app.ui.util.isRtl
import util.loadImageWithDefaults
import app.ui.util.openUrl
import app.ui.util.openWebView

/**
 * The sheet passes itself as the click listener for its views, so every tap goes through onClick.
 */
class RedeemMerlinInStoreOfferSheet :
    RedeemMerlinSheetBase<SheetRedeemMerlinInstoreOfferBinding>(SheetRedeemMerlinInstoreOfferBinding::inflate) {

    /**
     * The empty-string defaults last only until initViews runs, because Bundle.getString returns
     * null for a missing key and that null replaces the default.
     */
    private var merchantLogo: String? = ""
    private var merchantName: String? = ""
    private var outletName: String? = ""
    private var merchantId: String? = ""
    private var neighbourhood: String? = ""
    private var outletId: String? = ""
    private var merchantCategories: String? = ""
    /**
     * This stays null if the argument is absent or has another type; every read uses a safe call,
     * so a null offer leaves the texts null and the redeem button does nothing.
     */
    private var offer: MerchantOffer? = null
    /**
     * Supplies the footer description for each redemption type that setListeners shows.
     */
    private var redemptionSection: RedemptionScreenSection? = null

    /**
     * The view model is scoped to this fragment, so the SSO request and its result live and end
     * with the sheet.
     */
    private val viewModel: CategoryViewModel by viewModels()

    override fun setupExtras() {

        // Observing with viewLifecycleOwner stops the callbacks once the sheet's view is
        // destroyed, so requireView and requireContext are only called while the view exists.
        viewModel.submit.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // Loading carries a flag, so one result type both shows and hides the progress
                    // indicator.
                    if (result.isLoading) {
                        showProgress()
                    } else {
                        hideProgress()
                    }
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), result.errorMessage)
                }

                is ApiResult.Success -> {
                    val response = result.data
                    // isExternalLink is nullable, so only an explicit true opens the URL outside
                    // the app; null and false both open it in the in-app web view.
                    if (response.isExternalLink == true) {
                        // If the response has no URL, neither branch does anything and no error is
                        // shown.
                        response.samsungSsoUrl?.let { url ->
                            openUrl(requireContext(), url) {
                            }
                        }
                    } else {
                        response.samsungSsoUrl?.let { url ->
                            requireActivity().openWebView(
                                Bundle().apply {
                                    // The web view reads the same "title" and "url" keys that the
                                    // fallback MERLIN branch in onClick uses.
                                    putString("title", "SSO")
                                    putString("url", url)
                                }
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override fun initViews() {
        arguments?.let {
            it.getString("source_screen")
            merchantLogo = it.getString("merchant_logo")
            merchantName = it.getString("merchant_name")
            outletName = it.getString("outlet_name")
            merchantId = it.getString("merchant_id")
            neighbourhood = it.getString("neighbourhood")
            outletId = it.getString("outlet_id")
            it.getString("product_id")
            it.getString("merchant_pin")
            outletName = it.getString("outlet_name")
            merchantCategories = it.getString("merchant_categories")
            it.getString("transaction_id")
            // Android 13+ has the type-safe overload; older versions fall back to a safe cast
            redemptionSection =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    "redemption_screen_data",
                    RedemptionScreenSection::class.java
                ) else it.getParcelable<Parcelable>("redemption_screen_data") as? RedemptionScreenSection
            // The as? cast gives null instead of throwing when "offer_data" holds another
            // Parcelable type.
            offer =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    "offer_data",
                    MerchantOffer::class.java
                ) else it.getParcelable<Parcelable>("offer_data") as? MerchantOffer
        }
    }

    override fun observeData() {
        binding.tvClose.setOnClickListener(this)
        binding.btnRedeem.setOnClickListener(this)
        binding.tvTermsConditions.setOnClickListener(this)
    }

    override fun setListeners() {
        // A null logo is passed as an empty string, so the loader gets its defaults instead of a
        // null.
        binding.ivIcon.loadImageWithDefaults(merchantLogo.orEmpty())
        binding.tvOutletName.text = outletName
        binding.tvOfferName.text = offer?.offerPercentage
        binding.tvValidity.run {
            text = offer?.offerExpiry
            // In right-to-left layouts the expiry text is forced into left-to-right order while
            // staying aligned to the layout's end edge.
            if (isRtl()) {
                textDirection = View.TEXT_DIRECTION_LTR
                gravity = Gravity.END
            }
        }
        // Any other type, including a null offer, leaves the footer and button texts as the layout
        // defines them.
        when (offer?.offerRedemptionType) {
            "MERLIN" -> {
                // isSSO is nullable, so null counts as a non-SSO offer. onClick checks the same
                // condition, so the label matches the action.
                if (offer?.isSSO == true) {
                    binding.tvFooter.text = redemptionSection?.ssoDescription
                    binding.btnRedeem.text = offer?.ssoOfferBtn
                } else {
                    binding.tvFooter.text = redemptionSection?.merlinDescription
                    binding.btnRedeem.text = offer?.merlinBtnTitle
                }
            }

            "IN_STORE" -> {
                binding.tvFooter.text = redemptionSection?.inStoreDescription
                binding.btnRedeem.text = offer?.inStoreCtaBtnText
            }
        }
    }

    /**
     * A null view does nothing. Views are matched by identity against the binding's views.
     */
    override fun onClick(view: View?) {
        view?.run {
            when (this) {
                binding.tvClose -> {
                    popBackStack()
                }

                binding.btnRedeem -> {
                    when (offer?.offerRedemptionType) {
                        "MERLIN" -> {
                            // The order of checks sets priority: an offer with both isSSO and
                            // isExternalLinkMerlin true takes the SSO path.
                            if (offer?.isSSO == true) {
                                // The call only starts the request. The URL arrives later through
                                // the submit observer set up in setupExtras.
                                val params = AuthConfig.buildDefaultParams().apply {
                                    put("query_str", "mall")
                                }
                                viewModel.getSamsungSSO(params)
                            } else if (offer?.isExternalLinkMerlin == true) {
                                val bundle = Bundle().apply {
                                    putString("title", requireContext().getString(R.string.confirmation))
                                    putString(
                                        "description",
                                        requireContext().getString(R.string.link_open_outside_app_desc)
                                    )
                                    putString("positive_button_text", requireContext().getString(R.string.proceed))
                                    putString("NEGATIVE_button_text", requireContext().getString(R.string.cancel))
                                }
                                // Only a positive answer with requestData true logs the redemption
                                // and opens the URL. The event is recorded before the browser is
                                // launched.
                                val dialog = UserConsentSheet(onPositiveClick = { requestData ->
                                    if (requestData) {
                                        val context = requireContext()
                                        val analyticsTracker = AnalyticsTracker(context)
                                        analyticsTracker.offerRedemptionSuccess(
                                            redemptionCode = "",
                                            merchantId = merchantId.toString(),
                                            merchantName = merchantName.orEmpty(),
                                            outletId = outletId.orEmpty(),
                                            outletName = outletName.orEmpty(),
                                            mallName = neighbourhood.orEmpty(),
                                            offerId = offer?.id.orEmpty(),
                                            offerName = offer?.offerName.orEmpty(),
                                            productSku = offer?.productSku.orEmpty(),
                                            productId = offer?.productId.orEmpty(),
                                            merchantCategories = merchantCategories.orEmpty(),
                                            redemptionType = if (offer?.isSSO == true) "SSO" else "MERLIN",
                                            discountPercentage = offer?.offerPercentage.orEmpty(),
                                            outletMerlinUrls = offer?.merlinUrl.orEmpty()
                                        )
                                        openUrl(
                                            requireContext(), offer?.merlinUrl.orEmpty()
                                        ) {
                                        }
                                    }
                                })
                                // The arguments are attached before show so the consent sheet can
                                // read its title, description and button texts.
                                dialog.arguments = bundle
                                // Showing it through this sheet's child fragment manager ties the
                                // consent sheet's lifetime to this sheet.
                                dialog.show(this@RedeemMerlinInStoreOfferSheet.childFragmentManager, "javaClass")
                            } else {
                                // For a MERLIN offer that is neither SSO nor an outside link, the
                                // offer URL opens in the in-app web view, titled with the button
                                // text.
                                requireActivity().openWebView(
                                    Bundle().apply {
                                        putString("title", offer?.merlinBtnTitle)
                                        putString("url", offer?.merlinUrl)
                                    }
                                )
                            }
                        }

                        "IN_STORE" -> {
                            // Without an attachment URL nothing is queued and no snackbar appears.
                            val path = offer?.attachmentUrl
                            path?.let {
                                // Spaces become underscores and the current time in milliseconds
                                // is appended, so outlet "City Mall" at time 1234 gives
                                // "City_Mall1234.pdf". Repeated taps get different names, and a
                                // null outlet name leaves only the number.
                                val fileName =
                                    outletName?.replace(" ", "_").orEmpty() + System.currentTimeMillis()
                                val context = requireContext()
                                // The system download service performs the transfer outside this
                                // fragment and shows a notification while it runs and after it
                                // completes.
                                val request = DownloadManager.Request(Uri.parse(path))
                                    .setTitle(fileName)
                                    .setDescription(requireContext().getString(R.string.downloading))
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$fileName.pdf")
                                val dm =
                                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                                dm.enqueue(request)
                                // The success message confirms only that the download was queued,
                                // not that it finished.
                                SnackbarUtils.showSuccess(binding.root, requireContext().getString(R.string.start_downloading))
                            }
                        }
                    }
                }

                binding.tvTermsConditions -> {
                    val terms = offer?.termsAndConditions
                    // A null or empty terms string skips navigation, so the link does nothing.
                    if (terms?.isNotEmpty() == true) {
                        findNavController().navigate(
                            R.id.action_redeemMerlinInStoreOfferSheet_to_offerTermsAndConditionsFragment,
                            Bundle().apply {
                                // The terms screen receives the offer's terms text along with
                                // fixed source and type labels.
                                putString("source_screen", "MERLIN_IN_STORE")
                                putString("offer_type", "MERLIN")
                                putString("terms_and_conditions_data", offer?.termsAndConditions)
                            }
                        )
                    }
                }
            }
        }
    }

    companion object
}
