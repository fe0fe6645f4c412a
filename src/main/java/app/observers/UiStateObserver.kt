/*
 * Routes the emissions of one observed stream to one of several fragments, choosing the handling
 * by the integer kind fixed at construction. Kind 0 expects card data and refreshes a card list.
 * Kinds 1 to 8, and any other value, expect an api.ApiResult and react to its Loading, Failure and
 * Success states by toggling progress, showing messages, storing data or navigating. The fragment
 * is cast on every emission to the type its kind requires, so kind and fragment must be paired
 * correctly or a ClassCastException is thrown. Each instance serves only the one stream it is
 * registered on.
 */
package app.observers

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.account.model.AuthAppApiKeyData
import app.auth3.AuthConfig
import app.snackbar.showError
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.SplashFragment
import app.membership.model.ResponseModel
import app.snackbar.showSuccess
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ForgetPasswordFragment
import app.ui.util.navigateBack
import logging.AppLogger as DebugLog
import cards2.CardData
import app.auth.model.EmirateIdVerifyResult
import app.ui.binding.ActivateMembershipBinding
import app.ui.binding.InputBinding
import app.ui.util.setDrawableBackground
import app.ui.util.stripDashes
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ActivateMembershipFragment
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.EnterEmailFragment
import java.util.Locale
import analytics.Properties as DeleteAccountCallback
import app.common.data.AnalyticsTracker
import app.dispatch.EventTask
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountSettingFragment
import core.SdkInstanceManager as SdkHolder
import core.async.AsyncJob as TrackEventRequest
import app.merchant.RedeemOfferSuccessData
import app.ui.binding.SheetRedeemSwipeOfferBinding
import app.ui.util.isRtl
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.RedeemSwipeOfferSheet
import sheet.GlobalLayoutListener as SliderLayoutListener
import alraro.esaad.ae.esaad_alraro.databinding.FragmentAccountDetailsBinding as AccountDetailsBinding
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDetailFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment

/**
 * kind selects the branch of onChanged that runs; fragment is held for as long as the observer
 * lives and is cast inside each branch.
 */
class UiStateObserver(private val fragment: androidx.fragment.app.Fragment, private val kind: Int) : Observer<Any?> {

    /**
     * value is typed Any? so one class can observe streams with different payload types; every
     * branch casts it before use.
     */
    override fun onChanged(value: Any?) {
        when (kind) {

            // Kind 0 is the card list; a null payload is skipped entirely, so whatever is on
            // screen stays unchanged.
            0 -> {

                val f = fragment as CardListFragment
                // The cast is to a nullable CardData, so a null emission passes the cast and is
                // then ignored by the check below.
                val data = value as CardData?

                if (data != null) {
                    val cards = data.cards
                    try {
                        f.sdkInstance.logger.log(message = CardsChangedLog(f))
                        // The change is logged before this check, but the screen is touched only
                        // while the fragment reports itself active.
                        if (f.isActive) {
                            // An empty list switches to the no-cards state instead of showing an
                            // empty list.
                            if (cards.isEmpty()) {
                                f.sdkInstance.logger.log(message = NoCardsLog(f))
                                f.showNoCardsState()
                            } else {
                                // The empty state is hidden before the list is shown, so a
                                // previous no-cards display is undone once cards arrive.
                                f.noCardsLayout.setVisibility(View.GONE)
                                f.recyclerView.setVisibility(View.VISIBLE)
                                // The adapter gets its own mutable copy followed by a full
                                // refresh, so every row rebinds; going from 3 cards to 5 redraws
                                // all 5.
                                f.adapter.items = cards.toMutableList()
                                f.adapter.notifyDataSetChanged()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while rendering is logged at level 1 together with the
                        // exception instead of propagating out of the observer callback.
                        f.sdkInstance.logger.log(1, e, CardsErrorLog(f))
                    }
                }
            }
            // Kind 1 is the activate-membership screen, whose Success data is an
            // EmirateIdVerifyResult.
            1 -> {
                val f = fragment as ActivateMembershipFragment
                val result = value as api.ApiResult<Any>
                // Each branch matches one of Loading, Failure or Success; a value matching none of
                // them does nothing.
                when {
                    result is api.ApiResult.Loading -> {
                        // Loading carries a flag, so the same state both opens the progress dialog
                        // (true) and closes it (false).
                        if (result.isLoading) f.showProgressDialog() else f.dismissProgressDialog()
                    }

                    result is api.ApiResult.Failure -> {
                        f.dismissProgressDialog()
                        val binding = f.binding as ActivateMembershipBinding
                        // The error is shown inline and the ID field switches to the error
                        // background; errorText is asserted non-null, so a binding without it
                        // throws a NullPointerException.
                        val errorText = binding.errorText!!
                        errorText.visibility = View.VISIBLE
                        errorText.text = result.errorMessage
                        (f.binding as ActivateMembershipBinding).etEmirateId.setDrawableBackground(R.drawable.selector_bg_solid_error_edittext_bg_color)
                    }

                    result is api.ApiResult.Success<*> -> {
                        f.dismissProgressDialog()
                        val navController = f.findNavController()
                        // The OTP screen receives is_number set to true, the returned number or
                        // email (an empty string when null), the entered ID passed through
                        // stripDashes, and the source screen.
                        val bundle = Bundle().apply {
                            putBoolean("is_number", true)
                            putString(
                                "num_email_value",
                                (result.data as EmirateIdVerifyResult).numberOrEmail ?: ""
                            )
                            putString("emirate_id", (f.binding as ActivateMembershipBinding).etEmirateId.text.toString().stripDashes())
                            putString("source_screen", "ACTIVATE_MEMBERSHIP_SCREEN")
                        }
                        // Navigation goes through an action id, so it only succeeds while this
                        // fragment is the current destination of its NavController.
                        navController.navigate(
                            R.id.action_activateMembershipFragment_to_OTPValidationFragment,
                            bundle
                        )
                    }
                }
            }
            // Kind 2 is the email entry screen; here Failure only shows the error on the root
            // view.
            2 -> {
                val f = fragment as EnterEmailFragment
                val result = value as api.ApiResult<Any>
                when {
                    result is api.ApiResult.Loading -> {
                        if (result.isLoading) f.showProgressDialog() else f.dismissProgressDialog()
                    }

                    result is api.ApiResult.Failure -> {
                        val rootView = f.requireView()
                        rootView.showError(result.errorMessage)
                    }

                    result is api.ApiResult.Success<*> -> {
                        val bundle = Bundle().apply {
                            // Lowercasing with Locale.ROOT keeps the result independent of the
                            // device language, so "AbC" always becomes "abc"; a null text becomes
                            // an empty string.
                            putString("email_password", (f.binding as InputBinding).input.text?.toString()?.lowercase(
                                Locale.ROOT) ?: "")
                            putString("access_token", f.accessToken)
                            putString("source_screen", "ACTIVATE_MEMBERSHIP_SCREEN")
                        }
                        val navController = f.findNavController()
                        navController.navigate(
                            R.id.action_enterEmailFragment_to_passwordSetupFragment,
                            bundle
                        )
                    }
                }
            }
            // Kind 3 is the forgot-password screen; on Success it navigates back before showing
            // the message.
            3 -> {

                val f = fragment as ForgetPasswordFragment
                val result = value as api.ApiResult<Any>
                when {
                    result is api.ApiResult.Loading -> {
                        if (result.isLoading) f.showProgressDialog() else f.dismissProgressDialog()
                    }

                    result is api.ApiResult.Failure -> {
                        val rootView = f.requireView()
                        rootView.showError(result.errorMessage)
                    }

                    result is api.ApiResult.Success<*> -> {

                        f.navigateBack()
                        val response = result.data as api.ApiResponse<*>
                        // The message prefers the nested ResponseModel's responseMessage, then the
                        // outer response message, then an empty string; with null data and an
                        // outer message of "Sent", "Sent" is shown.
                        val responseModel = response.data as ResponseModel?
                        val message = responseModel?.responseMessage
                        if (message != null) {
                            val rootView = f.requireView()
                            rootView.showSuccess(message)
                        } else {
                            val rootView = f.requireView()
                            rootView.showSuccess(response.message ?: "")
                        }
                    }
                }
            }
            // Kind 4 is the swipe-to-redeem sheet; both Failure and Success report to analytics
            // with the same merchant and offer fields, sending missing values as empty strings.
            4 -> {

                val f = fragment as RedeemSwipeOfferSheet
                val result = value as api.ApiResult<Any>
                when {
                    result is api.ApiResult.Loading -> {
                        // This sheet shows its own progress through showProgress and hideProgress
                        // rather than a progress dialog.
                        if (result.isLoading) f.showProgress() else f.hideProgress()
                    }

                    result is api.ApiResult.Failure -> {
                        // A new AnalyticsTracker is built from the sheet's context for each
                        // result; requireContext throws if the sheet is no longer attached.
                        val analyticsTracker = AnalyticsTracker(f.requireContext())
                        analyticsTracker.offerRedemptionFailure(
                            failureReason = result.errorMessage,
                            merchantId = f.merchantId.toString(),
                            merchantName = f.merchantName ?: "",
                            outletId = f.outletId ?: "",
                            outletName = f.outletName ?: "",
                            mallName = f.neighbourhood ?: "",
                            offerId = f.merchantOffer?.id ?: "",
                            offerName = f.merchantOffer?.offerName ?: "",
                            productSku = f.merchantOffer?.productSku ?: "",
                            productId = f.merchantOffer?.productId ?: "",
                            merchantCategories = f.merchantCategories ?: "",
                            redemptionType = "SWIPE"
                        )
                        val rootView = f.requireView()
                        rootView.showError(result.errorMessage)

                        (f.binding as SheetRedeemSwipeOfferBinding).let {
                            // After a failure the slider is reset so the user can swipe again: a
                            // layout listener is added to the arrow, the arrow is animated back
                            // with zero duration, and the drag state is cleared.
                            it.ivSliderArrow.viewTreeObserver.addOnGlobalLayoutListener(
                                SliderLayoutListener(
                                    f
                                )
                            )
                            // In right-to-left layouts the arrow returns to the stored start
                            // (minSliderX); otherwise it goes to 0 and minSliderX is reset to 0.
                            if (isRtl()) {
                                f.animateSlider(it.ivSliderArrow, f.minSliderX, 0L)
                            } else {
                                f.animateSlider(it.ivSliderArrow, 0f, 0L)
                                f.minSliderX = 0f
                            }
                            // Clearing isSwipeCompleted, dragStartX and dragOffsetX returns the
                            // drag state to its starting values, so the next drag begins at zero
                            // offset.
                            f.isSwipeCompleted = false
                            f.dragStartX = 0f
                            f.dragOffsetX = 0f
                        }
                    }

                    result is api.ApiResult.Success<*> -> {
                        val referenceNo = (result.data as RedeemOfferSuccessData).getReferenceNo()
                        // When getReferenceNo returns null, Success does nothing: no analytics are
                        // sent, no navigation happens and the sheet stays open.
                        referenceNo?.let {
                            val analyticsTracker = AnalyticsTracker(f.requireContext())
                            // The success event sends the same fields as the failure event, plus
                            // the redemption code, the discount percentage and merlinUrl.
                            analyticsTracker.offerRedemptionSuccess(
                                redemptionCode = referenceNo.redemptionCode ?: "",
                                merchantId = f.merchantId.toString(),
                                merchantName = f.merchantName ?: "",
                                outletId = f.outletId ?: "",
                                outletName = f.outletName ?: "",
                                mallName = f.neighbourhood ?: "",
                                offerId = f.merchantOffer?.id ?: "",
                                offerName = f.merchantOffer?.offerName ?: "",
                                productSku = f.merchantOffer?.productSku ?: "",
                                productId = f.merchantOffer?.productId ?: "",
                                merchantCategories = f.merchantCategories ?: "",
                                redemptionType = "SWIPE",
                                discountPercentage = f.merchantOffer?.offerPercentage ?: "",
                                outletMerlinUrls =  f.merchantOffer?.merlinUrl ?: ""
                            )
                            f.findNavController().navigate(
                                R.id.action_redeemSwipeOfferSheet_to_redeemSwipeOfferSuccessSheet,
                                Bundle().apply {
                                    // The success sheet receives the reference data as a
                                    // Parcelable under reference_no_data.
                                    putParcelable(
                                        "reference_no_data",
                                        referenceNo
                                    )
                                    // offer_name is filled from merchantOffer.offerPercentage and
                                    // is null when there is no offer.
                                    putString(
                                        "offer_name",
                                        f.merchantOffer?.offerPercentage
                                    )
                                }
                            )
                        }
                    }
                }
            }
            // Kind 5 is merchant detail; Success opens the map view and Loading does nothing, so
            // this branch never shows a progress dialog, although Failure still dismisses one.
            5 -> {

                val f = fragment as MerchantDetailFragment
                val result = value as api.ApiResult<Any>
                when {

                    result is api.ApiResult.Success<*> -> {
                        f.openMapView()
                    }

                    result is api.ApiResult.Failure -> {
                        f.dismissProgressDialog()
                        f.requireView().showError("map not open")
                    }

                    result is api.ApiResult.Loading -> {

                    }
                }
            }
            // Kind 6 follows the same pattern for the outlet list, but Failure shows the localized
            // something_went_wrong string.
            6 -> {

                val f = fragment as OutletListFragment
                val result = value as api.ApiResult<Any>
                when {

                    result is api.ApiResult.Success<*> -> {
                        f.openHuaweiMap()
                    }

                    result is api.ApiResult.Failure -> {
                        f.dismissProgressDialog()
                        f.requireView().showError(f.requireContext().getString(R.string.something_went_wrong))
                    }

                    result is api.ApiResult.Loading -> {

                    }
                }
            }
            // Kind 7 is the splash screen; on Success the API key is stored before the config
            // request is made.
            7 -> {

                val f = fragment as SplashFragment
                val result = value as api.ApiResult<Any>
                when {
                    result is api.ApiResult.Loading -> {

                    }

                    result is api.ApiResult.Success<*> -> {
                        // The received key data is not written to the log
                        val message = "observeUiStates"
                        // The fixed text is written to the debug log only when DebugLog.isEnabled
                        // is true.
                        if (DebugLog.isEnabled) {
                            Log.d("Generate_key", message)
                        }

                        val storage = f.appSharedStorage
                        // orEmpty stores a null responseCode as an empty string, so the key entry
                        // is written on every Success.
                        storage.putString(storage.apiKeyKey, (result.data as AuthAppApiKeyData).responseCode.orEmpty())
                        // Fetch configs after successful API key generation
                        val requestData = AuthConfig.buildRequestMap().apply {
                            // The map from AuthConfig.buildRequestMap is sent without its
                            // sub_company entry; all other entries pass through unchanged.
                            remove("sub_company")
                        }
                        f.commonViewModel.getConfigs(requestData)
                    }

                    result is api.ApiResult.Failure -> {
                        val rootView = f.requireView()
                        // Only this kind shows its error with isCentered set to true.
                        rootView.showError(result.errorMessage, isCentered = true)
                    }
                }
            }
            // Kind 8 is account details; every message here is shown with isWarning set to true.
            8 -> {

                val f = fragment as AccountDetailsFragment
                val result = value as api.ApiResult<Any>
                when {
                    result is api.ApiResult.Loading -> {
                        if (result.isLoading) f.showProgressDialog() else f.dismissProgressDialog()
                    }

                    result is api.ApiResult.Failure -> {
                        val rootView = f.requireView()
                        rootView.showError(result.errorMessage, isWarning = true)
                    }

                    result is api.ApiResult.Success<*> -> {

                        val response = result.data as api.ApiResponse<*>
                        val responseModel = response.data as ResponseModel?
                        val message = responseModel?.responseMessage
                        // The message is chosen the same way as in kind 3: nested responseMessage
                        // first, then the outer message, then an empty string. The submit button
                        // is then disabled.
                        if (message != null) {
                            val rootView = f.requireView()
                            rootView.showSuccess(message, isWarning = true)
                        } else {
                            val rootView = f.requireView()
                            rootView.showSuccess(response.message ?: "", isWarning = true)
                        }
                        (f.binding as AccountDetailsBinding).submitButton.isEnabled = false
                    }
                }
            }
            else -> {

                // Any kind outside 0 to 8 lands here and expects an AccountSettingFragment; on
                // Success it records the deletion request, clears the session and returns to
                // sign-in.
                val f = fragment as AccountSettingFragment
                val result = value as api.ApiResult<Any>
                when {
                    result is api.ApiResult.Loading -> {
                        if (result.isLoading) f.showProgressDialog() else f.dismissProgressDialog()
                    }

                    result is api.ApiResult.Failure -> {
                        f.dismissProgressDialog()
                        val rootView = f.requireView()
                        rootView.showError(result.errorMessage)
                    }

                    result is api.ApiResult.Success<*> -> {

                        // The AnalyticsTracker is created here only to supply the context for the
                        // event.
                        val analyticsTracker = AnalyticsTracker(f.requireContext())
                        val eventData = DeleteAccountCallback()
                        val context = analyticsTracker.context
                        // Track the event only when the default SDK instance is ready
                        val instance = SdkHolder.defaultInstance
                        if (instance != null) {
                            // The delete_account_request event is queued on the default instance's
                            // taskHandler as a TRACK_EVENT job; when no default instance exists it
                            // is skipped and the logout below still runs.
                            val task = EventTask(instance, context, "delete_account_request", eventData, 2)
                            instance.taskHandler.execute(TrackEventRequest("TRACK_EVENT", false, task))
                        }
                        // The cached profile and the user stream are reset before the session
                        // token is removed from storage.
                        f.viewModel.userProfile = null
                        f.viewModel.userMutable.value = api.ApiResult.Loading(false)
                        f.appSharedStorage.remove(f.appSharedStorage.sessionTokenKey)
                        // Saved credentials are kept only when biometric login is enabled: a true
                        // biometricEnabledKey leaves numberEmailKey and passwordKey in storage,
                        // while false or unset removes both.
                        if (!f.appSharedStorage.getBoolean(f.appSharedStorage.biometricEnabledKey, false)) {
                            f.appSharedStorage.remove(f.appSharedStorage.numberEmailKey)
                            f.appSharedStorage.remove(f.appSharedStorage.passwordKey)
                        }
                        // A global action is used, so sign-in is reachable from this fragment
                        // wherever it sits in the graph.
                        f.getNavController().navigate(R.id.action_global_signInFragment)
                    }
                }
            }
        }
    }
}
