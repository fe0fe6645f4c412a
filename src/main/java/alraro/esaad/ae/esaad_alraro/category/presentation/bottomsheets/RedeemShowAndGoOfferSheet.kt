/*
 * Shows a redemption sheet with the signed-in user's card: a front side with names and the
 * formatted ID, and a back side with a CODE_128 barcode of the ID, the default value and the
 * expiry. initViews reads the redemption section from the arguments into redemptionData.
 * setListeners fills the views from that field and from the activity-scoped user, so it depends on
 * initViews having run first. Taps on the close, flip and wallet views are registered in
 * observeData and routed to onClick. isFlipped alternates the flip direction between taps.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui3.CardFlipper
import ui.injection.RedeemShowAndGoSheetBase
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.ui.binding.SheetRedeemShowAndGoOfferBinding
import kotlinx.coroutines.launch
import app.merchant.RedemptionScreenSection
import app.ui.util.formatCardNumber
import app.ui.util.stripDashes
import app.loyalty.WalletCardProvider

/**
 * Takes no constructor parameters; its data arrives through the arguments bundle under
 * "redemption_screen_data".
 */
class RedeemShowAndGoOfferSheet() :
    RedeemShowAndGoSheetBase<SheetRedeemShowAndGoOfferBinding>(SheetRedeemShowAndGoOfferBinding::inflate) {

    override fun allowsCancel(): Boolean = true

    override fun isExpanded(): Boolean = true

    /**
     * Scoped to the activity, so the user shown here is the one the hosting activity already
     * holds.
     */
    private val sharedViewModel by activityViewModels<SharedViewModel>()

    /**
     * Stays null when there are no arguments or the parcelable is not a RedemptionScreenSection,
     * leaving the title and description text null.
     */
    private var redemptionData: RedemptionScreenSection? = null
    /**
     * Created on first use, either by the visibility check in setListeners or by a wallet tap.
     */
    private val walletHelper by lazy { WalletCardProvider() }
    /**
     * False means the next flip tap takes the first branch of onClick; each tap toggles it.
     */
    private var isFlipped = false
    override fun initViews() {
        arguments?.let {
            // API 33 and above use the typed lookup; older versions use an untyped lookup with a
            // safe cast, so a wrong type yields null instead of throwing.
            redemptionData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("redemption_screen_data", RedemptionScreenSection::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("redemption_screen_data") as? RedemptionScreenSection
            }
        }
    }

    override fun observeData() {
        // The sheet itself is the listener, so all three taps arrive in onClick.
        binding.tvClose.setOnClickListener(this)
        binding.ivFlipper.setOnClickListener(this)
        binding.ivAddToSamsungWallet.setOnClickListener(this)
    }

    override fun setListeners() {
        lifecycleScope.launch {
            // Set from inside the coroutine once the support check returns; the button is hidden
            // when the wallet is unsupported.
            binding.ivAddToSamsungWallet.isVisible = walletHelper.isWalletSupported()
        }

        binding.apply {
            cvCardFront.visibility = View.VISIBLE
            tvTitle.text = redemptionData?.showAndGoTitle
            tvDesc.text = redemptionData?.showAndGoDescription

            sharedViewModel.user?.apply {
                tvNameEn.text = "${firstNameEn ?: ""} ${lastNameEn}"
                tvNameAr.text = "${firstNameAr ?: ""} ${lastNameAr}"
                // Dashes are removed before formatting, so input with or without dashes gets the
                // same layout; a null ID sets null text.
                tvEmirateIdFront.setText(
                    emiratesId?.stripDashes()?.formatCardNumber()
                )
                // An empty ID skips the barcode but still sets the back-side ID text.
                emiratesId?.let { id ->
                    if (id.isNotEmpty()) {
                        // Barcode generation failures are ignored
                        runCatching {
                            // Both sizes come from dimension resources and are converted to pixels
                            // for the current screen density.
                            val barcodeWidth =
                                requireContext().resources.getDimensionPixelSize(R.dimen.d_180)
                            val barcodeHeight =
                                requireContext().resources.getDimensionPixelSize(R.dimen.d_25)
                            val barcodeBitmap = BarcodeEncoder().encodeBitmap(
                                id,
                                BarcodeFormat.CODE_128,
                                barcodeWidth,
                                barcodeHeight
                            )
                            binding.ivBarcode.setImageBitmap(barcodeBitmap)
                        }
                    }
                    tvEmirateIdBack.text = id.stripDashes().formatCardNumber()
                }
                tvCardDefaultValue.text = esaadCardDefaultValue
                // The label is hidden for a null or empty expiry, while tvCardExpiry is still
                // given the value.
                tvExpires.isVisible = !accountExpiry.isNullOrEmpty()
                tvCardExpiry.text = accountExpiry
            }

            // Plays an opening animation: rotateIn first, then rotateOut with the views swapped
            // after a 500 ms delay on the main looper.
            val cardFlipper = CardFlipper(cvCardFront, cvCardBack)
            cardFlipper.rotateIn(cardFlipper.frontView, cardFlipper.backView)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    cardFlipper.rotateOut(cardFlipper.backView, cardFlipper.frontView)
                }, 500
            )
        }

    }

    override fun onClick(view: View) {
        // Matches the clicked view by identity against the binding's views; any other view is
        // ignored.
        when (view) {
            binding.tvClose -> {
                popBackStack()
            }

            binding.ivFlipper -> {
                if (!isFlipped) {
                    isFlipped = true
                    // Each tap builds a new CardFlipper; this branch passes back then front, and
                    // the else branch passes front then back.
                    val cardFlipper = CardFlipper(binding.cvCardBack, binding.cvCardFront)
                    if (cardFlipper.isFront) {
                        cardFlipper.rotateIn(cardFlipper.backView, cardFlipper.frontView)
                    } else {
                        cardFlipper.rotateIn(cardFlipper.frontView, cardFlipper.backView)
                    }
                    cardFlipper.isFront = !cardFlipper.isFront
                } else {
                    isFlipped = false
                    val cardFlipper = CardFlipper(binding.cvCardFront, binding.cvCardBack)
                    if (!cardFlipper.isFront) {
                        cardFlipper.rotateOut(cardFlipper.frontView, cardFlipper.backView)
                    } else {
                        cardFlipper.rotateOut(cardFlipper.backView, cardFlipper.frontView)
                    }
                    cardFlipper.isFront = !cardFlipper.isFront
                }
            }

            binding.ivAddToSamsungWallet -> {
                // Passes the shared user as is, even when it is null.
                walletHelper.addToWallet(requireContext(), sharedViewModel.user)
            }
        }
    }

    companion object
}
