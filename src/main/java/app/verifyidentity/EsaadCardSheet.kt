/*
 * Shows a full-screen, draggable bottom sheet with the user's card. The front and back faces are
 * filled from the shared view model's user, the back carries a CODE_128 barcode of the formatted
 * Emirates ID, and an add-to-wallet button appears only when allowed. setupView fills the views,
 * starts a coroutine that decides the button's visibility, and plays an opening flip: forward at
 * once, then back after 500 ms. onClick closes the sheet, flips the card, or hands the user to
 * WalletCardProvider.
 */
package app.verifyidentity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.loyalty.WalletCardProvider
import app.prefs.AppPreferences
import app.ui.binding.SheetEsaadCardBinding
import app.ui.util.formatCardNumber
import app.ui.util.stripDashes
import app.ui3.CardFlipper
/* with the PDF viewer, when it joins: import app.ui3.Runner */
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.google.zxing.MultiFormatWriter
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException

class EsaadCardSheet : BaseBottomSheet<SheetEsaadCardBinding>(
    inflater = SheetEsaadCardBinding::inflate
) {

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Becomes true after an odd number of flipper taps. It is read and toggled only in onClick,
     * and is the only flip state kept between taps.
     */
    private var isCardFlipped: Boolean = false

    /**
     * Lazy, so the provider is built on first use, either in setupView's coroutine or on a wallet
     * tap.
     */
    private val cardRepository by lazy { WalletCardProvider() }

    /**
     * Must be injected before setupView's coroutine reads it, since reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    override fun isFullScreen(): Boolean = true

    override fun isDraggable(): Boolean = true

    override fun setupClickListeners() {
        binding.tvClose.setOnClickListener(this)
        binding.ivFlipper.setOnClickListener(this)
        binding.ivAddToSamsungWallet.setOnClickListener(this)
    }

    override fun setupView() {

        // Common condition: Device supports Samsung Wallet AND feature flag is enabled
        lifecycleScope.launch {
            val addToWalletView = binding.ivAddToSamsungWallet
            val isSupported = cardRepository.isWalletSupported()
            // The && short-circuits, so the config is not read on unsupported devices. If
            // getSuccessData() returns null, null == true is false and the button stays hidden.
            val isEnabledByConfig = isSupported && mAppSharedStorage.getSuccessData()?.configs?.isSamsungWalletActivated == true
            // Set inside the coroutine, so the button's visibility can change after the sheet is
            // already drawn.
            addToWalletView.isVisible = isEnabledByConfig
        }

        binding.cvCardFront.isVisible = true

        val user = sharedViewModel.user
        // With no user, every text view keeps its layout default, but the flip animation below
        // still runs.
        if (user != null) {
            // Front side data
            binding.tvNameEn.text =
                "${user.firstNameEn ?: ""} ${user.lastNameEn}"
            binding.tvNameAr.text =
                "${user.firstNameAr ?: ""} ${user.lastNameAr}"
            binding.tvEmirateIdFront.text =
                user.emiratesId?.stripDashes()?.formatCardNumber()

            // Back side data
            user.emiratesId?.let { rawEmiratesId ->
                val cleanId = rawEmiratesId.stripDashes().formatCardNumber()
                // An empty formatted ID skips encoding entirely, and ivBarcode keeps its layout
                // image.
                if (cleanId.isNotEmpty()) {
                    // runCatching discards its result, so any failure, including the rethrown
                    // WriterException, is swallowed and no barcode bitmap is set.
                    cleanId.runCatching {
                        val encoder = BarcodeEncoder()
                        // The pixel sizes come from dimension resources and become the bit
                        // matrix's width and height, so the bitmap matches them.
                        val width = requireContext().resources.getDimensionPixelSize(R.dimen.d_180)
                        val height = requireContext().resources.getDimensionPixelSize(R.dimen.d_25)
                        // Any failure while encoding is rethrown as the writer's exception type
                        val matrix = try {
                            MultiFormatWriter().encode(this, BarcodeFormat.CODE_128, width, height)
                        } catch (e: WriterException) {
                            throw e
                        } catch (e: Exception) {
                            throw WriterException(e)
                        }
                        binding.ivBarcode.setImageBitmap(encoder.createBitmap(matrix))
                    }
                }
                // Set outside runCatching, so the back ID text appears even when barcode encoding
                // fails.
                binding.tvEmirateIdBack.text = rawEmiratesId.stripDashes().formatCardNumber()
            }

            binding.tvCardDefaultValue.text =
                user.esaadCardDefaultValue
            val expiryDate = user.accountExpiry
            // The label is hidden for null or "" and shown for any other value. tvCardExpiry is
            // assigned either way.
            binding.tvExpires.isVisible = expiryDate.isNullOrEmpty().not()
            binding.tvCardExpiry.text = expiryDate
        }

        CardFlipper(
            frontView = binding.cvCardFront,
            backView = binding.cvCardBack
        ).also { flipper ->
            flipper.rotateIn(flipper.frontView, flipper.backView)
        }.also {
            // Posted on the main looper 500 ms after rotateIn, and reverses it on the same flipper
            // instance.
            Handler(Looper.getMainLooper()).postDelayed({ it.rotateOut(it.backView, it.frontView) } /* Runner(it, 0), which waits with the PDF viewer */, 500)
        }
    }

    override fun onSheetShown() {
        // No additional setup needed
    }

    override fun onClick(clickedView: View?) {
        when (clickedView) {
            binding.tvClose -> dismiss()

            binding.ivFlipper -> {
                // Each tap builds a fresh CardFlipper, so isCardFlipped alone alternates the
                // direction: true means the last tap used rotateIn, so this tap uses rotateOut.
                if (isCardFlipped) {
                    isCardFlipped = false
                    CardFlipper(binding.cvCardFront, binding.cvCardBack).also { flipper ->
                        if (!flipper.isFront) {
                            flipper.rotateOut(flipper.frontView, flipper.backView)
                        } else {
                            flipper.rotateOut(flipper.backView, flipper.frontView)
                        }
                        flipper.isFront = !flipper.isFront
                    }
                } else {
                    isCardFlipped = true
                    // The views are passed in swapped order compared with the other branch, so
                    // here frontView is cvCardBack.
                    CardFlipper(binding.cvCardBack, binding.cvCardFront).also { flipper ->
                        if (flipper.isFront) {
                            flipper.rotateIn(flipper.backView, flipper.frontView)
                        } else {
                            flipper.rotateIn(flipper.frontView, flipper.backView)
                        }
                        flipper.isFront = !flipper.isFront
                    }
                }
            }

            binding.ivAddToSamsungWallet -> {
                // sharedViewModel.user is passed as is, even when it is null.
                cardRepository.addToWallet(requireContext(), sharedViewModel.user)
            }
        }
    }
}
