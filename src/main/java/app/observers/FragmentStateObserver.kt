/*
 * Reacts to changes in an observed value for one of several screens, picking the screen-specific
 * handler by the integer `kind` and casting both `target` and the incoming value to the types that
 * handler expects. Most handlers turn an `ApiResult` into one of three effects: a progress dialog
 * that follows `isLoading`, a navigation action with an argument bundle, or an error snackbar. The
 * sign-in and splash handlers go further, choosing among several routes from stored credentials,
 * the login response and the remote configs. Each instance holds only its target and kind, and the
 * code that creates it must pair them with a value of the matching type. `createCompareVersion`
 * backs the splash screen's update check.
 */
package app.observers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.account.model.ConfigsData
import app.snackbar.SnackbarUtils
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.SplashFragment
import model.LoginResponse
import app.ui.binding.DetailFormBinding
import app.ui.util.computeBadgeCount
import app.ui.util.parseUri
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment
import app.ui.util.requestPermissions
import app.core.util.TaskExecutor
import app.consent.ConsentSheet
import app.ui.util.showDialog
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ForgetPasswordFragment
import alraro.esaad.ae.esaad_alraro.databinding.FragmentForgetPasswordBinding
import app.ui.binding.FragmentFavoriteListBinding
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.FavoriteListFragment
import alraro.esaad.ae.esaad_alraro.databinding.FragmentChangeEmailMobileBinding as ChangeEmailMobileBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangeEmailMobileFragment
import alraro.esaad.ae.esaad_alraro.databinding.FragmentAccountDetailsBinding as AccountDetailsBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment
import app.ui.binding.FormBinding
import app.merchant.MerchantReviewsData
import app.common.data.AnalyticsTracker
import app.merchant.RedeemOfferSuccessData
import app.ui.binding.FragmentRedeemPinOfferBinding
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.RedeemPinOfferFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDetailFragment
import app.ui.binding.RefreshListBinding
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.CategoriesListFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment

/**
 * One observer instance serves one fragment and one handler. A `kind` whose fragment type or value
 * type does not match the branch fails at the first `as` cast with a ClassCastException.
 */
class FragmentStateObserver(
    val target: Fragment,
    val kind: Int,
) : Observer<Any?> {

    /**
     * Every branch casts `value` to a non-null type, so a null emission throws instead of being
     * ignored.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as CardListFragment
                val hasUpdates = value as Boolean
                // Queues the runnable on the main handler, so it runs on a later pass of the main
                // loop rather than inside this callback.
                TaskExecutor.mainHandler.post(UiUpdateRunnable(fragment, 1))
                // Logs a message built from the fragment and the flag before any reload is
                // requested.
                fragment.sdkInstance.logger.log(message = SearchFilter(fragment, hasUpdates))
                if (hasUpdates) {
                    // A reload is requested only when the emitted flag is true. A false flag still
                    // posts the runnable and logs the message.
                    fragment.viewModel.loadData(fragment.updateInfo)
                }
            }
            1 -> {
                val fragment = target as ConsentSheet
                // A successful result reports acceptance and closes the sheet. A failure reports
                // rejection and leaves the sheet open, so the user can try again.
                when (val r = value as ApiResult<*>) {
                    is ApiResult.Loading -> if (r.isLoading) fragment.showProgress() else fragment.hideProgress()
                    is ApiResult.Success<*> -> { fragment.onAccept(true); fragment.dismiss() }
                    is ApiResult.Failure -> fragment.onAccept(false)
                }
            }
            2 -> {
                val fragment = target as ForgetPasswordFragment
                // A success moves on to OTP validation with the contact the user entered. A
                // failure shows the message on the fragment's root view, and the user stays on
                // this screen.
                when (val result = value as ApiResult<*>) {
                    is ApiResult.Loading -> if (result.isLoading) fragment.showProgressDialog() else fragment.dismissProgressDialog()
                    is ApiResult.Success<*> -> fragment.findNavController().navigate(
                        R.id.action_forgetPasswordFragment_to_OTPValidationFragment,
                        Bundle().apply {
                            // Carries the fragment's `mobileValid` flag, so the next screen can
                            // tell a mobile number from an email.
                            putBoolean("is_number", fragment.mobileValid)
                            putString("num_email_value", fragment.contactInput)
                            putString("source_screen", "FORGET_PASSWORD")
                        }
                    )
                    is ApiResult.Failure -> SnackbarUtils.showError((fragment.binding as FragmentForgetPasswordBinding).root, result.errorMessage)
                }
            }
            3 -> {
                val fragment = target as SignInFragment
                // Sign-in results. Loading and failure are handled as on other screens, while
                // success branches on what the login response contains.
                when (val result = value as ApiResult<*>) {
                    is ApiResult.Loading -> if (result.isLoading) fragment.showProgressDialog() else fragment.dismissProgressDialog()
                    is ApiResult.Failure -> SnackbarUtils.showError((fragment.binding as DetailFormBinding).root, result.errorMessage)
                    is ApiResult.Success<*> -> {
                        val response = result.data as LoginResponse
                        // A token marks a completed login. Without one, the response is checked
                        // for the not-migrated case and otherwise treated as an error.
                        if (response.tokenData != null) {
                            // The profile is assigned before `IsUaePass` is written, so the flag
                            // lands on the new user object and not on a previous one. The updated
                            // user is then passed to `updateUser`.
                            response.profile?.let { profile ->
                                fragment.sharedViewModel.user = profile
                                fragment.sharedViewModel.user?.IsUaePass = fragment.isSignInPending
                                fragment.sharedViewModel.updateUser(profile)
                            }
                            fragment.appSharedStorage.saveOnceLogin(true)
                            // This line runs only when `tokenData` is non-null, but `token` itself
                            // may still be null, and then an empty string is saved.
                            fragment.appSharedStorage.saveToken(response.tokenData?.token ?: "")

                            (fragment.sharedViewModel.deepLinkData.value as String?)?.let { uri ->
                                fragment.requireActivity().intent.data = uri.parseUri()
                            }

                            val isSameEmail = fragment.appSharedStorage.getString(fragment.appSharedStorage.numberEmailKey) == response.profile?.email?.trim()
                                    || fragment.appSharedStorage.getString(fragment.appSharedStorage.numberEmailKey) == response.profile?.mobileNo?.trim()
                            // Branch order sets priority: matching stored credentials come first,
                            // then email mode, then a pending sign-in, then the badge-count check.
                            // A password match counts only when the identifier also matched.
                            if (if (isSameEmail) fragment.appSharedStorage.getString(fragment.appSharedStorage.passwordKey) == (fragment.binding as DetailFormBinding).etPassword.text.toString().trim() else false) {
                                // Builds the identifier from `labelThird`'s text followed by the
                                // input with one leading "0" removed. For example, a label "+1"
                                // and an input "0123" give "+1123", and "00123" keeps one zero,
                                // giving "+10123".
                                fragment.appSharedStorage.saveNumberEmail("${(fragment.binding as DetailFormBinding).labelThird.text.toString().trim()}${(fragment.binding as DetailFormBinding).etEmailMobile.text.toString().trim().removePrefix("0")}")
                                fragment.requestPermissions(SignInFragment.StoredCredentialsCallback(fragment))
                            } else if (fragment.isEmailMode) {
                                fragment.requestPermissions(SignInFragment.EmailModeCallback(fragment))
                            } else if (fragment.isSignInPending) {
                                // Only an explicit `true` counts as verified. A null or false
                                // `isEmailVerified` takes the unverified callback.
                                if (response.isEmailVerified == true) {
                                    showDialog(fragment, SignInFragment.VerifiedUserCallback(response, fragment))
                                } else {
                                    fragment.requestPermissions(SignInFragment.UnverifiedUserCallback(fragment))
                                }
                            } else {
                                val currentViewContext = fragment.requireContext()
                                // When `computeBadgeCount` returns zero, the identifier and
                                // password are passed in the navigation bundle and not saved here.
                                // Otherwise they are saved to storage before permissions are
                                // requested.
                                if (computeBadgeCount(currentViewContext) == 0) {
                                    fragment.findNavController().navigate(
                                        R.id.action_signInFragment_to_enableBiometricsFragment,
                                        Bundle().apply {
                                            putString("source_screen", "LOGIN_SCREEN")
                                            putString("num_email_value", "${(fragment.binding as DetailFormBinding).labelThird.text.toString().trim()}${(fragment.binding as DetailFormBinding).etEmailMobile.text.toString().trim().removePrefix("0")}")
                                            putString("password", (fragment.binding as DetailFormBinding).etPassword.text.toString().trim())
                                        }
                                    )
                                } else {
                                    fragment.appSharedStorage.saveNumberEmail("${(fragment.binding as DetailFormBinding).labelThird.text.toString().trim()}${(fragment.binding as DetailFormBinding).etEmailMobile.text.toString().trim().removePrefix("0")}")
                                    fragment.appSharedStorage.savePassword((fragment.binding as DetailFormBinding).etPassword.text.toString().trim())
                                    fragment.requestPermissions(SignInFragment.SavedCredentialsCallback(fragment))
                                }
                            }
                        } else if (response.status == true && response.userInfo == "NOT_MIGRATED") {
                            fragment.findNavController().navigate(
                                R.id.action_signInFragment_to_activateMembershipFragment,
                                Bundle().apply {
                                    putString("source_screen", "LOGIN_SCREEN")
                                }
                            )
                        } else {
                            // Any other tokenless response shows the generic error on the
                            // fragment's view.
                            SnackbarUtils.showError(fragment.requireView(), fragment.getString(R.string.something_went_wrong))
                        }
                    }
                }
            }
            // A true flag scrolls the list back to the first item. A false flag does nothing.
            4 -> { val fragment = target as CategoriesListFragment; if (value as Boolean) (fragment.binding as RefreshListBinding).list.scrollToPosition(0) }
            5 -> { val fragment = target as FavoriteListFragment; if (value as Boolean) (fragment.binding as FragmentFavoriteListBinding).list.scrollToPosition(0) }
            6 -> {
                val fragment = target as MerchantDetailFragment
                when (val result = value as ApiResult<*>) {
                    is ApiResult.Loading -> if (result.isLoading) fragment.showProgressDialog() else fragment.dismissProgressDialog()
                    is ApiResult.Success<*> -> {
                        val reviews = result.data as MerchantReviewsData
                        // Only a non-empty ratings list replaces the stored reviews and triggers
                        // `loadReviews`. An empty or null list leaves the previously shown reviews
                        // as they were.
                        if (!reviews.getMerchantRatings().isNullOrEmpty()) {
                            fragment.merchantReviews = reviews
                            fragment.loadReviews()
                        }
                    }
                    is ApiResult.Failure -> SnackbarUtils.showError(fragment.requireView(), result.errorMessage)
                }
            }
            7 -> {
                val fragment = target as OutletListFragment
                // Loading states are ignored here. A failure still dismisses the progress dialog
                // before showing the generic error, and a success opens the map view.
                when (value as ApiResult<*>) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success<*> -> fragment.openMapView()
                    is ApiResult.Failure -> {
                        fragment.dismissProgressDialog()
                        SnackbarUtils.showError(fragment.requireView(), fragment.requireContext().getString(R.string.something_went_wrong))
                    }
                }
            }
            8 -> {
                val fragment = target as RedeemPinOfferFragment
                val result = value as ApiResult<*>
                // A subject-less `when` with `is` checks lets `result` be smart-cast inside each
                // branch.
                when {
                    result is ApiResult.Loading -> if (result.isLoading) fragment.showProgressDialog() else fragment.dismissProgressDialog()
                    result is ApiResult.Failure -> {
                        val analyticsTracker = AnalyticsTracker(fragment.requireContext())
                        val offer = fragment.offerData
                        val errorMessage = result.errorMessage
                        // Records the failed PIN redemption, with every missing merchant, outlet
                        // or offer field sent as an empty string.
                        analyticsTracker.offerRedemptionFailure(errorMessage, "${fragment.merchantId}", fragment.merchantName ?: "", fragment.outletId ?: "", fragment.outletName ?: "", fragment.neighbourhood ?: "", offer?.id ?: "", offer?.offerName ?: "", offer?.termsAndConditions ?: "", offer?.productId ?: "", fragment.merchantCategories ?: "", "PIN")
                        SnackbarUtils.showError(fragment.requireView(), result.errorMessage)
                        (fragment.binding as FragmentRedeemPinOfferBinding).apply {
                            // All five PIN fields are cleared, so the next attempt starts from
                            // empty input.
                            etPinCode4.text.clear()
                            etPinCode3.text.clear()
                            etPinCode2.text.clear()
                            etPinCode1.text.clear()
                            etPinCode5.text.clear()
                        }
                    }
                    // Nothing happens on success unless the response carries a reference number.
                    // Without one, no analytics event is sent and no navigation takes place.
                    result is ApiResult.Success<*> -> {
                        (result.data as RedeemOfferSuccessData).getReferenceNo()?.let { referenceData ->
                            val analyticsTracker2 = AnalyticsTracker(fragment.requireContext())
                            val redemptionCode = referenceData.redemptionCode ?: ""
                            val merchantId = "${fragment.merchantId}"
                            val merchantName2 = fragment.merchantName ?: ""
                            val outletId2 = fragment.outletId ?: ""
                            val outletName2 = fragment.outletName ?: ""
                            val neighbourhood2 = fragment.neighbourhood ?: ""
                            val offerData2 = fragment.offerData
                            val productId = offerData2?.productId ?: ""
                            val merchantCategories = fragment.merchantCategories ?: ""
                            // The success event carries the same fields as the failure event, plus
                            // the redemption code, the offer percentage and `merlinUrl`.
                            analyticsTracker2.offerRedemptionSuccess(redemptionCode, merchantId, merchantName2, outletId2, outletName2, neighbourhood2, offerData2?.id ?: "", offerData2?.offerName ?: "", offerData2?.termsAndConditions ?: "", productId, merchantCategories, "PIN", offerData2?.offerPercentage ?: "", offerData2?.merlinUrl ?: "")
                            // Special offers with a positive discount show the entered amount in AED instead of the offer text
                            val offerPercentage = offerData2?.let {
                                // For example, a special offer with `specialDiscount` "10" shows
                                // the AED label followed by the amount typed into `etAmount`. A
                                // discount of "0" or an empty value falls back to
                                // `offerPercentage`.
                                if (it.isSpecial == true && !it.specialDiscount.isNullOrEmpty() && it.specialDiscount!!.toDouble() > 0.0) {
                                    "${fragment.requireContext().getString(R.string.aed)} ${(fragment.binding as FragmentRedeemPinOfferBinding).etAmount.text}"
                                } else it.offerPercentage
                            } ?: offerData2?.offerPercentage
                            fragment.findNavController().navigate(
                                R.id.action_redeemPinOfferFragment_to_redeemPinSuccessSheet,
                                Bundle().apply {
                                    // The reference data is passed on as a Parcelable, so the
                                    // success sheet receives the whole object, not single fields.
                                    putParcelable("reference_no_data", referenceData)
                                    putString("offer_name", offerPercentage)
                                }
                            )
                        }
                    }
                }
            }
            9 -> {
                val fragment = target as SplashFragment
                // Splash config results. Loading is ignored, and a failure shows the error with
                // the extra `true` flag passed to `showError`.
                when (val result = value as ApiResult<*>) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success<*> -> {
                        // Marked as navigating before any route is chosen, including the branch
                        // that only starts the playback poller.
                        fragment.isNavigating = true
                        // Configs are stored first. The update check then reads `userConfigs`
                        // through the update view model's storage.
                        fragment.appSharedStorage.setConfigs(result.data as ConfigsData)
                        val updateStorage = fragment.inAppUpdateViewModel.appSharedStorage
                        // An update is offered only when the flag is set and the configured version is newer than this build
                        val isUpdateAvailable = if (updateStorage.userConfigs?.configs?.enableInAppUpdateAndroid ?: false) {
                            // A missing latest version becomes "0", and an empty one is also
                            // turned into "0" below. Each dot-separated part is parsed with
                            // `toInt`. For example, "3.2" becomes [3, 2] and is compared against
                            // [3, 1, 4]: the second parts give 2 - 1 = 1 > 0, so an update is
                            // offered.
                            val latestVersion = updateStorage.userConfigs?.configs?.latestAppVersionAndroid ?: "0"
                            createCompareVersion(
                                latestVersion.ifEmpty { "0" }.split(".").map { it.toInt() },
                                "3.1.4".split(".").map { it.toInt() }
                            ) > 0
                        } else false
                        // Route priority: a forced update comes first, then an existing session
                        // token (which fetches the user), then a deep link, then a previous login
                        // (which goes to sign-in). Only when none applies does the playback poller
                        // start.
                        if (isUpdateAvailable) {
                            fragment.findNavController().navigate(R.id.action_splashFragment_to_inAppUpdateFragment)
                        } else if (fragment.appSharedStorage.hasSessionToken()) {
                            fragment.sharedViewModel.getUser()
                        } else if (fragment.deepLinkUri != null) {
                            // The deep link is written into the activity's intent before
                            // `handleDeepLink` runs, so the handler reads it from there.
                            fragment.requireActivity().intent.data = fragment.deepLinkUri
                            fragment.handleDeepLink(sourceScreen = "SPLASH")
                        } else if (fragment.appSharedStorage.getBoolean(fragment.appSharedStorage.onceLoginKey, false)) {
                            fragment.findNavController().navigate(R.id.action_splashFragment_to_signInFragment)
                        } else {
                            // The poller is stored in `positionRunnable` before it is posted, so
                            // the fragment keeps a reference to the exact instance on its handler.
                            fragment.positionRunnable = SplashFragment.PlaybackPositionPoller(fragment)
                            fragment.handler.post(fragment.positionRunnable!!)
                        }
                    }
                    is ApiResult.Failure -> SnackbarUtils.showError(fragment.requireView(), result.errorMessage, true)
                }
            }
            // Home data is reloaded after both success and failure, so the home screen loads
            // either way. Loading emissions do nothing.
            10 -> { val fragment = target as HomeFragment; when (value as ApiResult<*>) { is ApiResult.Success<*> -> fragment.loadHomeData(); is ApiResult.Failure -> fragment.loadHomeData(); is ApiResult.Loading -> {} } }
            11 -> {
                val fragment = target as AccountDetailsFragment
                // A success always moves on to email OTP validation, with `is_number` false and
                // the current user's email, or an empty string when there is no user or email.
                when (val result = value as ApiResult<*>) {
                    is ApiResult.Loading -> if (result.isLoading) fragment.showProgressDialog() else fragment.dismissProgressDialog()
                    is ApiResult.Success<*> -> fragment.findNavController().navigate(
                        R.id.action_accountDetailsFragment_to_editOTPValidationFragment,
                        Bundle().apply {
                            putString("source_screen", "ACCOUNT_DETAILS")
                            putBoolean("is_number", false)
                            putString("num_email_value", fragment.sharedViewModel.user?.email ?: "")
                        }
                    )
                    is ApiResult.Failure -> SnackbarUtils.showError((fragment.binding as AccountDetailsBinding).root, result.errorMessage)
                }
            }
            else -> {
                // Reached for every `kind` not listed above, so the target must be a
                // `ChangeEmailMobileFragment`.
                val fragment = target as ChangeEmailMobileFragment
                when (val result = value as ApiResult<*>) {
                    is ApiResult.Loading -> if (result.isLoading) fragment.showProgressDialog() else fragment.dismissProgressDialog()
                    is ApiResult.Success<*> -> fragment.findNavController().navigate(
                        R.id.action_changeEmailMobileFragment_to_editOTPValidationFragment,
                        Bundle().apply {
                            // The phone flag and the raw input are passed on unchanged, so the OTP
                            // screen receives exactly what the user entered.
                            putBoolean("is_number", fragment.isPhoneValid)
                            putString("num_email_value", fragment.inputValue)
                            putString("source_screen", "EDIT_EMAIL_MOBILE")
                        }
                    )
                    is ApiResult.Failure -> SnackbarUtils.showError((fragment.binding as ChangeEmailMobileBinding).root, result.errorMessage)
                }
            }
        }
    }

    /**
     * Compares two version part lists from left to right and returns the difference at the first
     * position where they differ. The caller uses only the sign.
     */
    private fun createCompareVersion(left: List<Int>, right: List<Int>): Int {
        // Iterates up to the longer list's length. Missing parts count as 0, so [3, 1] and [3, 1,
        // 0] compare equal and return 0.
        val max = maxOf(left.size, right.size)
        for (i in 0 until max) {
            val a = left.getOrElse(i) { 0 }
            val b = right.getOrElse(i) { 0 }
            // For example, [3, 1, 4] against [3, 0, 9] returns 1 at the second part, and the third
            // part is never compared.
            if (a != b) return a - b
        }
        return 0
    }
}
