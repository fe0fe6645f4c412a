/*
 * Collects a five-digit outlet PIN and, for most offers, a bill amount, then sends a redemption
 * request through the category view model. initialize copies merchant, outlet, transaction and
 * offer values from the arguments bundle. initViews fills the screen from those values and
 * attaches masking, text watchers and focus listeners to the amount and PIN fields.
 * updateProceedButton, given an amount-validity flag, decides whether the proceed button is
 * enabled. A proceed tap logs analytics, joins the PIN fields and launches the redemption. Success
 * comes back as a fragment result from a shared sheet, after which this screen pops itself and
 * forwards its own result.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.auth3.AuthConfig
import app.category.coroutines.redeemOffer
import app.common.data.AnalyticsTracker
import app.injection.fragments.AmountInputWatcher as AmountTextWatcher
import app.injection.fragments.BindingHiltFragment
import app.injection.fragments.PinFieldBorderFocusListener
import app.injection.fragments.PinFieldFocusListener
import app.injection.fragments.PinCode1Watcher as PinTextWatcher1
import app.injection.fragments.PinCode2Watcher as PinTextWatcher2
import app.injection.fragments.PinCode3Watcher as PinTextWatcher3
import app.injection.fragments.PinCode4Watcher as PinTextWatcher4
import app.injection.fragments.PinCode5Watcher as PinTextWatcher5
import app.merchant.MerchantOffer
import app.merchant.RedemptionScreenSection
import app.ui.util.navigateBack
import app.observers.FragmentStateObserver
import app.ui.util.EditTextFocus
import util.loadImageWithDefaults
import app.ui3.PasswordMaskTransformation
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import app.ui.binding.FragmentRedeemPinOfferBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RedeemPinOfferFragment :
    BindingHiltFragment<FragmentRedeemPinOfferBinding>(FragmentRedeemPinOfferBinding::inflate) {

    /**
     * Scoped to this fragment; it supplies the filterList observed in onSetup and the scope that
     * redeemOffer runs on.
     */
    private val viewModel: CategoryViewModel by viewModels()

    /**
     * These start as empty strings but become null when their bundle key is missing, since
     * getString returns null then; later uses mostly fall back with ?: "".
     */
    private var merchantLogo: String? = ""
    var merchantName: String? = ""
    var neighbourhood: String? = ""
    var merchantId: String? = ""
    var outletId: String? = ""
    var outletName: String? = ""
    var merchantCategories: String? = ""
    /**
     * Only read back as the transaction_id request parameter.
     */
    private var transactionId: String? = ""
    /**
     * Optional screen texts; when null, initViews keeps the layout's own titles, description and
     * button label.
     */
    private var redemptionScreenData: RedemptionScreenSection? = null
    /**
     * Drives the special-discount layout, the amount rules in updateProceedButton, the terms link
     * and several request fields.
     */
    var offerData: MerchantOffer? = null

    override fun onSetup() {
        // FragmentStateObserver is handed this fragment and the value 8.
        viewModel.filterList.observe(viewLifecycleOwner, FragmentStateObserver(this, 8))
    }

    override fun initialize() {
        // With no arguments, every field keeps its initial value.
        arguments?.let { bundle ->
            bundle.getString("source_screen")
            merchantLogo = bundle.getString("merchant_logo")
            merchantName = bundle.getString("merchant_name")
            neighbourhood = bundle.getString("neighbourhood")
            merchantId = bundle.getString("merchant_id")
            outletId = bundle.getString("outlet_id")
            outletName = bundle.getString("outlet_name")
            merchantCategories = bundle.getString("merchant_categories")
            transactionId = bundle.getString("transaction_id")
            // API 33 and up use the typed getter; older versions use the deprecated one with a
            // safe cast, so a value of another type yields null instead of throwing.
            redemptionScreenData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("redemption_screen_data", RedemptionScreenSection::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("redemption_screen_data") as? RedemptionScreenSection
            }

            offerData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("offer_data", MerchantOffer::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("offer_data") as? MerchantOffer
            }
        }
    }

    override fun setupObservers() {
        // The fragment is the single click listener for these four views, and onClick routes by
        // view.
        binding!!.ivBack.setOnClickListener(this)
        binding!!.tvCurrency.setOnClickListener(this)
        binding!!.tvTermsConditions.setOnClickListener(this)
        binding!!.btnProceed.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The clicked view is compared with each bound view; any other view falls through and does
        // nothing.
        when (view) {
            binding!!.ivBack -> navigateBack()

            // Tapping the currency label moves focus into the amount field.
            binding!!.tvCurrency -> EditTextFocus.focusEditText(binding!!.etAmount)

            binding!!.tvTermsConditions -> {
                // Taps are ignored when the offer has no terms text; otherwise the text and a
                // source marker go to the terms screen.
                if (!offerData?.termsAndConditions.isNullOrEmpty()) {
                    findNavController().navigate(R.id.action_redeemPinOfferFragment_to_offerTermsAndConditionsFragment,
                        Bundle().apply {
                            putString("source_screen", "PIN_OFFER_SCREEN")
                            putString("terms_and_conditions_data", offerData?.termsAndConditions)
                        })
                }
            }

            binding!!.btnProceed -> {
                // Logged on every proceed tap, before the PIN is checked, so taps with an
                // incomplete PIN are logged too.
                AnalyticsTracker(context = requireContext())
                    .pinEnterAnalytics(
                        merchantIdValue = merchantId.toString(),
                        merchantNameValue = merchantName ?: "",
                        outletIdValue = outletId ?: "",
                        outletNameValue = outletName ?: "",
                        neighbourhoodValue = neighbourhood ?: "",
                        offerIdValue = offerData?.id ?: "",
                        offerNameValue = offerData?.offerName ?: "",
                        productSkuValue = offerData?.productSku ?: "",
                        productIdValue = offerData?.productId ?: "",
                        categoriesValue = merchantCategories ?: ""
                    )
                // Each field is trimmed and then joined, so only the total length is checked.
                // Fields holding "12", "3", "4", "5" and "" give "12345", which passes.
                val pinCode = "${binding!!.etPinCode1.text.toString().trim()}${
                    binding!!.etPinCode2.text.toString().trim()
                }${
                    binding!!.etPinCode3.text.toString().trim()
                }${
                    binding!!.etPinCode4.text.toString().trim()
                }${
                    binding!!.etPinCode5.text.toString().trim()
                }"
                // Any other length sends nothing and shows no message.
                if (pinCode.length == 5) {
                    // Missing values are sent as empty strings. redemption_amount is the raw
                    // trimmed text, so it can be empty or the prefilled special discount.
                    val params = AuthConfig.buildRequestMap().apply {
                        put("outlet_id", outletId ?: "")
                        put("offer_id", offerData?.id ?: "")
                        put("transaction_id", transactionId ?: "")
                        put("product_id", offerData?.productId ?: "")
                        put("offer_redemption_type", offerData?.offerRedemptionType ?: "")
                        put("outlet_pin", pinCode)
                        put("redemption_amount", binding!!.etAmount.text.toString().trim())
                    }
                    // Runs on the view model's scope with the IO dispatcher, so the request is
                    // tied to the view model rather than the fragment's view. This method does
                    // nothing with the outcome.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.redeemOffer(params)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate so it exists before the success sheet (shared with
        // the swipe redemption) posts "SWIPE_OFFER_SUCCESS". On success this screen pops itself and
        // forwards the result under "PIN_OFFER_SCREEN" to the screen below it.
        setFragmentResultListener("SWIPE_OFFER_SUCCESS") { _, bundle ->
            val isSuccess = bundle.getBoolean("is_swipe_offer_success")
            // A missing flag reads as false, and then nothing happens.
            if (isSuccess) {
                // The screen pops first, then posts is_pin_offer_success under PIN_OFFER_SCREEN
                // for whichever screen listens for that key.
                navigateBack()
                setFragmentResult(
                    "PIN_OFFER_SCREEN",
                    bundleOf("is_pin_offer_success" to true)
                )
            }
        }
    }

    override fun initViews() {
        // The amount section's visibility changes only for special offers; other offers keep the
        // layout's default.
        if (offerData?.isSpecial == true) {
            val discount = offerData?.specialDiscount
            // specialDiscount must parse as a number. For example, "15" gives 15.0, which shows
            // the section, while "0" or an empty value hides it.
            val hasDiscount = !discount.isNullOrEmpty() && discount.toDouble() > 0.0
            val visibility = if (hasDiscount) View.VISIBLE else View.GONE
            binding!!.clInputAmount.visibility = visibility
            binding!!.tvAmountDesc.visibility = visibility
            binding!!.tvAmountTitle.visibility = visibility
            // The amount field is prefilled with the discount text even when the section is
            // hidden.
            binding!!.etAmount.setText(offerData?.specialDiscount ?: "")
        }
        binding!!.tvOutletName.text = outletName
        binding!!.ivMerchantLogo.loadImageWithDefaults(merchantLogo ?: "")
        // The offer-name view is filled with the offer's percentage text.
        binding!!.tvOfferName.text = offerData?.offerPercentage
        binding!!.tvValidity.text = offerData?.offerExpiry

        // Each text uses the server value when present and otherwise a string resource.
        redemptionScreenData?.let {
            binding!!.tvAmountTitle.text = it.amountTitle
                ?: requireContext().getString(R.string.tools_discounted_bill_amount)
            binding!!.tvAmountDesc.text = it.amountDescription
                ?: requireContext().getString(R.string.tools_enter_payment_for_redemption)
            binding!!.tvPinTitle.text =
                it.pinTitle ?: requireContext().getString(R.string.tools_enter_5_digit_pin)
            binding!!.tvPinDesc.text = it.pinDescription
                ?: requireContext().getString(R.string.tools_enter_redeem_pin_desc)
            binding!!.btnProceed.text = it.buttonTitle ?: requireContext().getString(R.string.verify)

        }
        // Each PIN field gets its own masking transformation, so typed digits are not shown.
        binding!!.etPinCode1.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode2.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode3.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode4.transformationMethod = PasswordMaskTransformation()
        binding!!.etPinCode5.transformationMethod = PasswordMaskTransformation()
        // Moving focus down from the amount field lands on the first PIN field.
        binding!!.etAmount.nextFocusDownId = binding!!.etPinCode1.id
        binding!!.etAmount.apply {
            addTextChangedListener(
                AmountTextWatcher(
                    this@RedeemPinOfferFragment
                )
            )
        }
        // Each PIN field has its own watcher class, and each watcher is given this fragment.
        binding!!.etPinCode1.addTextChangedListener(PinTextWatcher1(this))
        binding!!.etPinCode2.addTextChangedListener(PinTextWatcher2(this))
        binding!!.etPinCode3.addTextChangedListener(PinTextWatcher3(this))
        binding!!.etPinCode4.addTextChangedListener(PinTextWatcher4(this))
        binding!!.etPinCode5.addTextChangedListener(PinTextWatcher5(this))
        // Focus listeners alternate between two classes with the indices 0, 0, 1, 1, 2, as
        // written.
        binding!!.etPinCode1.onFocusChangeListener = PinFieldFocusListener(this, 0)
        binding!!.etPinCode2.onFocusChangeListener = PinFieldBorderFocusListener(this, 0)
        binding!!.etPinCode3.onFocusChangeListener = PinFieldFocusListener(this, 1)
        binding!!.etPinCode4.onFocusChangeListener = PinFieldBorderFocusListener(this, 1)
        binding!!.etPinCode5.onFocusChangeListener = PinFieldFocusListener(this, 2)
    }

    /**
     * isAmountValid comes from the caller; the other inputs are read from the current field
     * contents.
     */
    fun updateProceedButton(isAmountValid: Boolean) {
        val isSpecialOffer = offerData?.isSpecial == true
        // A special offer without a positive discount skips the amount checks
        val needsAmountValidation: Boolean = if (isSpecialOffer) {
            val specialDiscount = offerData?.specialDiscount
            !specialDiscount.isNullOrEmpty() && specialDiscount.toDouble() > 0.0

        } else {
            true
        }
        val isAmountAccepted = if (needsAmountValidation) {
            val amountFieldFilled =
                binding!!.etAmount.text.isNotEmpty()
            // The checks short-circuit, so empty text is never parsed. "50" passes, while "0" and
            // "12.5" fail because of the minimum of 1 and the ban on a dot. The caller's flag must
            // also be true.
            amountFieldFilled &&
                    !binding!!.etAmount.text.toString().trim().contains(".") &&
                    binding!!.etAmount.text.toString().trim().toDouble() >= 1 &&
                    isAmountValid
        } else {
            // When validation is skipped, the caller's flag alone decides.
            isAmountValid
        }
        val pin1Filled =
            binding!!.etPinCode1.text.isNotEmpty()
        val pin2Filled =
            binding!!.etPinCode2.text.isNotEmpty()
        val pin3Filled =
            binding!!.etPinCode3.text.isNotEmpty()
        val pin4Filled =
            binding!!.etPinCode4.text.isNotEmpty()
        val pin5Filled =
            binding!!.etPinCode5.text.isNotEmpty()
        // The button is enabled only when all five PIN fields hold text and the amount is
        // accepted.
        val isProceedButtonEnabled = pin1Filled &&
                pin2Filled && pin3Filled && pin4Filled &&
                pin5Filled &&
                isAmountAccepted

        binding!!.btnProceed.isEnabled = isProceedButtonEnabled
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
