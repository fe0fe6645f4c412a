/*
 * Shows one merchant's detail page and handles what the user does there. initialize reads
 * merchant_id and outlet_id from the arguments, onCreate starts the merchantDetails request, and
 * onSetup's observer passes the response to showDetails. showDetails fills the views that belong
 * to the whole merchant and picks the outlet for selectOutlet. Ratings arrive separately through
 * reloadData and are drawn by loadReviews. Favourites, directions, redemption and rating start in
 * onClick and go through the shared view model or navigation. merchantDetails, selectedOutlet,
 * selectedOffer and transactionId are the state these paths share, so a redemption and the rating
 * that follows refer to the same outlet and transaction.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import api.ApiResult
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.ChangeOutletSheet
import app.adapters2.HeroImagePagerAdapter
import app.adapters2.MerchantCategoryAdapter
import app.adapters2.OfferAdapter
import app.auth3.AuthConfig
import app.common.data.AnalyticsTracker
import app.injection.fragments.GeneratedMerchantDetailFragment
import app.injection.fragments.ReadMoreLayoutListener
import app.merchant.MerchantDetailsData
import app.merchant.MerchantOffer
import app.merchant.MerchantOutlet
import app.merchant.MerchantReviewsData
import app.observers.FragmentStateObserver
import app.observers.UiStateObserver
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import app.ui.binding.FragmentMerchantDetailBinding
import app.ui.util.dialPhone
import app.ui.util.navigateBack
import app.ui.util.isHuaweiDevice
import app.ui.util.hasPermissions
import app.ui.util.requestLocationPermission
import attachment.AttachmentPicker
import attachment.AttachmentType
import app.ui.util.openUrl
import app.ui.util.openWebView
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import util.loadImageWithDefaults
import java.util.UUID

/**
 * A merchant and one of its outlets (the outlet the link named, else the first): the outlet's
 * images, the merchant's logo, rating, about text and categories, the outlet's address, offers and
 * contacts, from `merchants/{merchant_id}` and `merchant/ratings`.
 */
class MerchantDetailFragment :
    GeneratedMerchantDetailFragment<FragmentMerchantDetailBinding>(ViewBindingInflater) {

    /**
     * Must be set before onCreate, because refreshData reads the stored location there.
     */
    lateinit var preferencesManager: AppPreferences
    private val categoryViewModel: CategoryViewModel by viewModels()
    /**
     * Scoped to the activity, so the favourite marks outlive this screen and other screens of the
     * same activity see them.
     */
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Asked for a location only on Huawei devices, but its location stream is always observed in
     * onSetup.
     */
    private val huaweiViewModel: HuaweiViewModel by viewModels()

    /**
     * Starts empty; the arguments replace it, then the loaded merchant's id, and outletId also
     * follows each outlet shown.
     */
    var merchantId: String? = ""
    var outletId: String? = ""
    var merchantDetails: MerchantDetailsData? = null
    var selectedOutlet: MerchantOutlet? = null
    /**
     * While this is null, every details response calls reloadData.
     */
    var merchantReviews: MerchantReviewsData? = null

    /** The about text; ReadMoreLayoutListener puts it back when it cuts the text to six lines. */
    var description: String? = ""

    /** The offer last tapped, and the transaction its redemption goes (and is rated) under. */
    private var selectedOffer: MerchantOffer? = null
    /**
     * Empty until the first redemption; each redemption gets a new UUID, which the rating sheet
     * that follows reuses.
     */
    private var transactionId = ""

    /**
     * Lazy so that requireContext runs only once the fragment is attached; the adapters then live
     * as long as the fragment.
     */
    private val offerAdapter by lazy { OfferAdapter(requireContext(), MerchantOfferClickCallBack(this)) }
    private val categoryAdapter by lazy { MerchantCategoryAdapter(requireContext()) }

    /**
     * The directions row without a stored location asks for one (the permission, the device's location
     * setting, then the location); while [locating], the location's answer goes to UiStateObserver kind 5,
     * which opens the map. A declined setting clears the stored location, as the other screens do.
     */
    private var locating = false
    private lateinit var locationPermission: AttachmentPicker
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val locationSettings = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The setting was accepted, so the location is requested from the provider that
            // matches the device; the answer arrives in onSetup's observers.
            if (isHuaweiDevice()) huaweiViewModel.startLocationUpdates(requireContext()) else categoryViewModel.updateLocation()
        } else {
            // Declined: clearing locating makes onSetup's observer ignore any later location
            // answer.
            locating = false
            dismissProgressDialog()
            preferencesManager.clearLocation()
        }
    }

    override fun initialize() {
        // Without arguments both ids stay empty; a missing key gives null.
        arguments?.let {
            merchantId = it.getString("merchant_id")
            outletId = it.getString("outlet_id")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A redemption's success asks for a rating of the visit (a swipe offer swiped before: none);
        // a rating (or its sheet closed) reloads the ratings; the terms opened from a redemption
        // sheet, once closed, open that sheet again.
        setFragmentResultListener("PIN_OFFER_SCREEN") { _, bundle ->
            if (bundle.getBoolean("is_pin_offer_success")) openRatingSheet()
        }
        // Results are delivered once this fragment is at least started again, so each listener
        // fires after the redemption, rating or terms screen closes.
        setFragmentResultListener("SWIPE_OFFER_SCREEN") { _, bundle ->
            if (bundle.getBoolean("is_swipe_offer_success") && !bundle.getBoolean("is_already_swiped")) openRatingSheet()
        }
        setFragmentResultListener("RATING_SCREEN") { _, bundle -> MerchantDetailReloadHandler(this)(bundle.getBoolean("is_rating_success")) }
        setFragmentResultListener("OFFER_TERMS_AND_CONDITIONS") { _, bundle ->
            if (bundle.getString("offer_type") != null) selectedOffer?.let { redeem(it) }
        }
        // A denial does nothing, so a later tap on the directions row asks again.
        locationPermission = AttachmentPicker(this, onDenied = { _, _ -> }, onGranted = { requestLocation() })
        // Data is requested in onCreate rather than with the view, so returning from a pushed
        // screen redraws the already loaded result instead of fetching it again.
        refreshData()
    }

    private fun requestLocation() {
        // Without the permission this only asks for it; a grant comes back here through
        // locationPermission's onGranted.
        if (!AttachmentType.LOCATION.permissions.hasPermissions(requireContext())) return requestLocationPermission(locationPermission)
        // Set before the settings check so that onSetup's observer forwards only the answer to
        // this request.
        locating = true
        showProgressDialog()
        if (isHuaweiDevice()) huaweiViewModel.checkGpsSettings(requireActivity(), locationSettings, null)
        else categoryViewModel.checkLocationSettings(locationSettings, callbackOnFailure = false) {}
    }

    /** merchants/{merchant_id}, with the outlet asked for and the stored location (MerchantDetailRefreshHandler, MerchantDetailSyncHandler). */
    fun refreshData() {
        val params = AuthConfig.buildRequestMap()
        params["outlet_id"] = outletId ?: ""
        // The latitude alone decides whether both coordinates are sent; an empty latitude means no
        // stored location.
        if (preferencesManager.getLatitude().isNotEmpty()) {
            params["latitude"] = preferencesManager.getLatitude()
            params["longitude"] = preferencesManager.getLongitude()
        }
        categoryViewModel.merchantDetails(merchantId ?: "", params)
    }

    /** merchant/ratings again (MerchantDetailReloadHandler, MerchantDetailRetryHandler). */
    fun reloadData() {
        val params = AuthConfig.buildRequestMap()
        params["merchant_id"] = merchantId ?: ""
        categoryViewModel.getMerchantRatings(params)
    }

    override fun initViews() {
        // The adapters are set again for each new view but keep their items, since they live with
        // the fragment.
        binding!!.rvOffers.adapter = offerAdapter
        binding!!.rvCategories.adapter = categoryAdapter
    }

    override fun setupObservers() {
        binding!!.apply {
            // Every clickable view reports to onClick, which tells them apart by identity.
            for (view in listOf(ivBack, ivShare, cbFavourite, tvChangeOutlet, tvReadMoreLess, clDirection, clFeedback, clAttachment, tvHowItWorks, tvPhoneNo,
                    tvEmail, tvWebsite, tvTermsConditions)) {
                view.setOnClickListener(this@MerchantDetailFragment)
            }
        }
    }

    override fun onSetup() {
        categoryViewModel.detail.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> SnackbarUtils.showError(requireView(), result.errorMessage)
                is ApiResult.Success -> {
                    // Ratings are fetched after the first details response; later refreshes skip
                    // them once merchantReviews is set.
                    showDetails(result.data)
                    if (merchantReviews == null) reloadData()
                }
            }
        }
        categoryViewModel.config.observe(viewLifecycleOwner, FragmentStateObserver(this, 6))
        val locationAnswer = UiStateObserver(this, 5)
        // One observer serves both providers. Loading states and answers with no pending request
        // are dropped, so a location delivered again when the view is rebuilt does not reopen the
        // map.
        val onLocation = Observer<ApiResult<Location>> {
            if (locating && it !is ApiResult.Loading) {
                locating = false
                dismissProgressDialog()
                locationAnswer.onChanged(it)
            }
        }
        categoryViewModel.location.observe(viewLifecycleOwner, onLocation)
        huaweiViewModel.location.observe(viewLifecycleOwner, onLocation)
    }

    private fun showDetails(data: MerchantDetailsData) = binding!!.apply {
        // Stored so that onClick, redeem and selectOutlet later read this response.
        merchantDetails = data
        // The response's id wins, and a null id keeps the one from the arguments.
        merchantId = data.id?.toString() ?: merchantId
        ivMerchantLogo.loadImageWithDefaults(data.logoUrl ?: "")
        description = data.description
        tvAbout.text = description
        tvAbout.viewTreeObserver.addOnGlobalLayoutListener(ReadMoreLayoutListener(this@MerchantDetailFragment))
        categoryAdapter.items.clear()
        categoryAdapter.items.addAll(data.subCategories ?: arrayListOf())
        categoryAdapter.notifyDataSetChanged()
        rvCategories.isVisible = !data.subCategories.isNullOrEmpty()
        tvTitleOffer.text = data.offerSectionTitle
        // Missing values show as 0.0 and 0; loadReviews later overwrites both with the
        // merchant/ratings figures.
        tvRating.text = (data.ratingsAvg ?: 0.0).toString()
        tvReviewsCount.text = requireContext().getString(R.string.res_reviews, (data.totalRatings ?: 0).toString())
        // The rating row shows only with at least one rating: a null totalRatings becomes 0, which
        // hides it.
        llRating.isVisible = (data.totalRatings ?: 0) > 0
        clAttachment.isVisible = !data.merchantAttachmentUrls.isNullOrEmpty()
        (tvHowItWorks.parent as View).isVisible = !data.howItWorksUrl.isNullOrEmpty()
        tvWebsite.text = data.website
        (tvWebsite.parent as View).isVisible = !data.website.isNullOrEmpty()
        // Changing outlet is offered only when there are two or more outlets.
        tvChangeOutlet.isVisible = (data.outlets?.size ?: 0) > 1
        // Picks the outlet whose id equals outletId, else the first; for example an outletId of
        // "12" that is not in the list shows the first outlet, and a null or empty list passes
        // null.
        selectOutlet(data.outlets?.firstOrNull { it.id == outletId } ?: data.outlets?.firstOrNull())
    }

    /** Shows [outlet]'s name, images, address, offers and contacts (the merchant's e-mail when it has none). */
    fun selectOutlet(outlet: MerchantOutlet?) = binding!!.apply {
        selectedOutlet = outlet
        // outletId follows the shown outlet, so the share link and the outlet sheet use it.
        outletId = outlet?.id
        tvOutletName.text = outlet?.name
        tvAddress.text = outlet?.address
        tvLocation.isVisible = outlet?.distance != null
        // The text is set even when the row is hidden; with a null distance the row is invisible,
        // so its text is never seen.
        tvLocation.text = requireContext().getString(R.string.res_km, outlet?.distance.toString())
        // The mobile number is used unless it is null, then the landline; an empty mobile string
        // is kept and hides the row.
        val phone = outlet?.telephone ?: outlet?.landlineNo
        tvPhoneNo.text = phone
        (tvPhoneNo.parent as View).isVisible = !phone.isNullOrEmpty()
        // The outlet's own e-mail is used when it is non-null, else the merchant's.
        val email = outlet?.email ?: merchantDetails?.email
        tvEmail.text = email
        (tvEmail.parent as View).isVisible = !email.isNullOrEmpty()
        // Marks in the shared lists win over the server flag: an id in favourites shows unticked
        // and one in unfavourites shows ticked, the reverse of what toggleFavourite marks.
        cbFavourite.isChecked = when (outlet?.id) {
            in sharedViewModel.favourites -> false
            in sharedViewModel.unfavourites -> true
            else -> outlet?.isFavourite == true
        }
        val images = outlet?.outletImages ?: arrayListOf()
        // A new pager adapter is made for each outlet, and image taps do nothing.
        vpMerchantCarousel.adapter = HeroImagePagerAdapter(requireActivity(), images) { _, _ -> }
        ciCarousel.setupWithViewPager(vpMerchantCarousel)
        // Indicator dots appear only for two or more images.
        ciCarousel.isVisible = images.size > 1
        offerAdapter.items.clear()
        offerAdapter.items.addAll(outlet?.offers ?: arrayListOf())
        offerAdapter.notifyDataSetChanged()
        // The badge shows when any offer is special; no offers or a null list hides it.
        ivSpecialOffer.isVisible = outlet?.offers?.any { it.isSpecial == true } == true
    }

    /** FragmentStateObserver kind 6: the average and the count of the ratings merchant/ratings gave. */
    fun loadReviews() = binding!!.apply {
        // Nothing is drawn until the ratings have arrived.
        val reviews = merchantReviews ?: return@apply
        tvRating.text = (reviews.getRatingsAvg() ?: 0.0).toString()
        tvReviewsCount.text = requireContext().getString(R.string.res_reviews, (reviews.getTotalRatings() ?: 0).toString())
        // Shown even with zero ratings, unlike in showDetails.
        llRating.isVisible = true
    }

    /** An offer's tap (its attachment URL as the source) or its detail icon ("DETAIL"). */
    fun callBackOfferClick(sourceScreen: String, item: MerchantOffer) {
        selectedOffer = item
        // Any source other than "DETAIL" redeems the offer. "DETAIL" opens the terms, and nothing
        // happens when the offer has none.
        if (sourceScreen != "DETAIL") {
            redeem(item)
        } else if (!item.termsAndConditions.isNullOrEmpty()) {
            findNavController().navigate(R.id.action_merchantDetailFragment_to_offerTermsAndConditionsFragment,
                bundleOf("source_screen" to "MERCHANT_DETAILS_SCREEN", "terms_and_conditions_data" to item.termsAndConditions))
        }
    }

    /** Opens the offer's redemption screen (by its redemption type) for the outlet shown, under a new transaction. */
    private fun redeem(offer: MerchantOffer) {
        // An unknown or null redemption type returns before a transaction id is made, so nothing
        // opens.
        val action = when (offer.offerRedemptionType) {
            "PIN" -> R.id.action_merchantDetailFragment_to_redeemPinOfferFragment
            "SWIPE" -> R.id.action_merchantDetailFragment_to_redeemSwipeOfferSheet
            "MERLIN", "IN_STORE" -> R.id.action_merchantDetailFragment_to_redeemMerlinInStoreOfferSheet
            "SHOW_AND_GO" -> R.id.action_merchantDetailFragment_to_redeemShowAndGoOfferSheet
            else -> return
        }
        // A new id for each redemption attempt; openRatingSheet sends this same id as
        // redemption_id.
        transactionId = UUID.randomUUID().toString()
        val outlet = selectedOutlet
        findNavController().navigate(action, bundleOf(
            "source_screen" to "MERCHANT_DETAILS_SCREEN",
            "merchant_logo" to merchantDetails?.logoUrl,
            "merchant_name" to merchantDetails?.name,
            "merchant_id" to merchantId,
            "outlet_id" to outlet?.id,
            "outlet_name" to outlet?.name,
            "neighbourhood" to outlet?.neighborhood,
            "merchant_pin" to outlet?.redemptionPin,
            "merchant_categories" to merchantDetails?.subCategories?.joinToString(","),
            "transaction_id" to transactionId,
            "redemption_screen_data" to merchantDetails?.redemptionScreenSection,
            "offer_data" to offer,
        ))
    }

    /**
     * Reads selectedOutlet and transactionId as the last redeem left them, so the rating belongs
     * to that visit.
     */
    private fun openRatingSheet() = findNavController().navigate(R.id.action_merchantDetailFragment_to_merchantRatingSheet, bundleOf(
        "merchant_id" to merchantId,
        "merchant_name" to merchantDetails?.name,
        "outlet_name" to selectedOutlet?.name,
        "redemption_id" to transactionId,
    ))

    override fun onClick(view: View?) {
        // Null before the first response; the share text then uses an empty name.
        val data = merchantDetails
        binding!!.apply {
            when (view) {
                ivBack -> navigateBack()
                ivShare -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // The link carries merchantId and outletId as they stand, so it names the
                    // outlet on screen.
                    putExtra(Intent.EXTRA_TEXT, "${data?.name ?: ""}\nesaadcard://merchant?merchant_id=$merchantId&outlet_id=$outletId")
                }, requireContext().getString(R.string.share)))
                cbFavourite -> toggleFavourite()
                tvChangeOutlet -> {
                    // The sheet lists the outlets with the one shown ticked; its change button shows the one picked.
                    val outlets = ArrayList(data?.outlets ?: arrayListOf())
                    // The list is copied but the outlets are not, so the ticks are written on the
                    // same objects showDetails holds.
                    outlets.forEach { it.isChecked = it.id == outletId }
                    // The sheet's callback shows the picked outlet here without a new request.
                    ChangeOutletSheet { selectOutlet(it) }.apply {
                        arguments = bundleOf("source_screen" to "MERCHANT_DETAILS_SCREEN", "outlets_list_data" to outlets)
                    }.show(childFragmentManager, ChangeOutletSheet::class.java.name)
                }
                tvReadMoreLess -> {
                    // The first tap shows the whole text, the next cuts it to six lines again.
                    val expand = tvAbout.maxLines == 6
                    tvAbout.maxLines = if (expand) Int.MAX_VALUE else 6
                    tvReadMoreLess.setText(if (expand) R.string.read_less else R.string.read_more)
                }
                // A stored latitude goes straight to the map; otherwise the location is asked for
                // first, and the map opens from kind 5's answer.
                clDirection -> if (preferencesManager.getLatitude().isNotEmpty()) openMapView() else requestLocation()
                clFeedback -> findNavController().navigate(R.id.action_merchantDetailFragment_to_merchantFeedbackFragment,
                    bundleOf("merchant_id" to merchantId))
                clAttachment -> requireActivity().openWebView(bundleOf(
                    "title" to data?.name, "url" to data?.merchantAttachmentUrls))
                tvHowItWorks -> requireActivity().openWebView(bundleOf(
                    "title" to requireContext().getString(R.string.how_it_works), "url" to data?.howItWorksUrl))
                // Dials the number on screen, which is the mobile or landline chosen in
                // selectOutlet.
                tvPhoneNo -> dialPhone(tvPhoneNo, tvPhoneNo.text.toString())
                // Uses the shown address, which is the merchant's e-mail when the outlet has none.
                tvEmail -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${tvEmail.text}")))
                tvWebsite -> openUrl(requireContext(), data?.website ?: "") {}
                tvTermsConditions -> requireActivity().openWebView(bundleOf(
                    "title" to requireContext().getString(R.string.terms_and_conditions),
                    "url" to preferencesManager.getSuccessData()?.configs?.termsAndConditionsUrl))
            }
        }
    }

    /** The outlet shown on a map, on HMS's on a Huawei device (also UiStateObserver kind 5's answer). */
    fun openMapView() = findNavController().navigate(
        if (isHuaweiDevice()) R.id.action_merchantDetailFragment_to_merchantHuaweiDirections else R.id.action_merchantDetailFragment_to_merchantDirections,
        bundleOf("source_screen" to "MERCHANT_DETAILS_SCREEN", "title" to selectedOutlet?.name,
            "latitude" to (selectedOutlet?.lat ?: 0.0), "longitude" to (selectedOutlet?.lng ?: 0.0), "category_icon" to merchantDetails?.categoryIcon))

    /**
     * The box was just ticked or unticked: favourite/add or favourite/remove for the outlet, marked in
     * the shared lists as the categories list does, so the other lists follow.
     */
    private fun toggleFavourite() {
        // With no outlet shown, the tap only flips the box.
        val outlet = selectedOutlet ?: return
        val body = AuthConfig.buildDefaultParams()
        body["outlet_id"] = outlet.id ?: ""
        val tracker = AnalyticsTracker(requireContext())
        // The box already holds its new state here, so checked means the user just added the
        // outlet.
        if (binding!!.cbFavourite.isChecked) {
            tracker.addToFavourite(screenName = "MERCHANT_DETAILS_SCREEN", merchantName = merchantDetails?.name ?: "")
            // selectOutlet shows ids in unfavourites as ticked, so the box keeps its new state
            // when the outlet is redrawn.
            sharedViewModel.markUnfavourite(outlet.id ?: "")
            sharedViewModel.addFavourite(body)
        } else {
            tracker.removeFromFavourite(screenName = "MERCHANT_DETAILS_SCREEN", merchantName = merchantDetails?.name ?: "")
            sharedViewModel.markFavourite(outlet.id ?: "")
            sharedViewModel.removeFavourite(body)
        }
        // Keeps the outlet object in step, so picking it again from the outlet sheet shows the new
        // state even without a shared mark.
        outlet.isFavourite = binding!!.cbFavourite.isChecked
    }
}
