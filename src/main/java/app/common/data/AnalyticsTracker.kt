/*
 * Turns app actions such as favouriting, merchant clicks, PIN entry, searches, offer redemptions
 * and login results into named events with string or boolean attributes, and hands them to the
 * default SDK instance. Every tracking method follows the same path: it builds an EventProperties
 * in an apply block, reads SdkInstanceManager.defaultInstance, and, when that is non-null, wraps a
 * TrackEventRunnable in a BackgroundJob and submits it to that instance's taskHandler. When the
 * instance is null, the event is dropped without any log. The default instance is looked up again
 * on every call rather than cached, so calls made before it exists are lost. The same instance
 * also receives push tokens, in-app initialisation and user attributes, and the context given to
 * the constructor is passed to all of them.
 */
package app.common.data

import logging.AppLogger
import android.content.Context
import android.util.Log
import model.LoginResponse
import logging.Logger
import app.account.model.UserProfile
import analytics.Properties as EventProperties
import app.dispatch.EventTask as TrackEventRunnable
import core.RemoteConfig
import core.SdkInstanceManager
import ni.PushHelper
import ni.PushHelperLogMessage
import fcm.FcmControllerRegistry as PushControllerProvider
import app.singleton.InstanceHolder
import si.HmsPushControllerProvider
import app.auth3.AuthConfig
import app.ui.util.isHuaweiDevice
import app.inapp.InAppHelper
import app.inapp.NotInitialisedLogA as InAppHelperLogMessage
import inapp.InAppInstanceProvider as InAppControllerProvider
import core.async.AsyncJob as BackgroundJob

/// AnalyticsTracker
/// Tracker for analytics events
/// @param context Application context
class AnalyticsTracker(
    val context: Context
) {

    /// Track add to favourite event
    /// @param screenName Name of the screen
    /// @param merchantName Name of the merchant
    fun addToFavourite(screenName: String?, merchantName: String?) {
        // Null arguments are forwarded to addAttribute unchanged, because nothing here filters or
        // validates them, so both attribute calls are made even when a name is missing.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "screen_name",
                attributeValue = screenName
            )
            addAttribute(
                attributeName = "merchant_name",
                attributeValue = merchantName
            )
        }
        // Read fresh on each call. When it is null, nothing is queued and the method returns
        // silently, and no code here retries the event later.
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            // The job name TRACK_EVENT and the two constructor arguments after the event name are
            // the same in every event-tracking method of this class. Only the event name and the
            // properties change between them.
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "add_to_favourite", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Track merchant click event
    /// @param merchantId Merchant ID
    /// @param merchantName Merchant name
    /// @param outletId Outlet ID
    /// @param outletName Outlet name
    fun merchantClick(merchantId: String?, merchantName: String?, outletId: String?, outletName: String?) {
        // The four identifiers are independent strings. No check here ties the outlet to the
        // merchant, so mismatched ids are sent exactly as given.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "merchant_id",
                attributeValue = merchantId
            )
            addAttribute(
                attributeName = "merchant_name",
                attributeValue = merchantName
            )
            addAttribute(
                attributeName = "outlet_id",
                attributeValue = outletId
            )
            addAttribute(
                attributeName = "outlet_name",
                attributeValue = outletName
            )
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            // The dispatch is the same as in addToFavourite, and only the event name
            // merchant_click differs.
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "merchant_click", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Track the PIN entered on an offer's PIN screen (sent on each tap of proceed)
    fun pinEnterAnalytics(
        merchantIdValue: String?,
        merchantNameValue: String?,
        outletIdValue: String?,
        outletNameValue: String?,
        neighbourhoodValue: String?,
        offerIdValue: String?,
        offerNameValue: String?,
        productSkuValue: String?,
        productIdValue: String?,
        categoriesValue: String?
    ) {
        // Ten attributes are added, one per parameter, in a fixed order.
        val properties = EventProperties().apply {
            addAttribute(attributeName = "merchant_id", attributeValue = merchantIdValue)
            addAttribute(attributeName = "merchant_name", attributeValue = merchantNameValue)
            addAttribute(attributeName = "outlet_id", attributeValue = outletIdValue)
            addAttribute(attributeName = "outlet_name", attributeValue = outletNameValue)
            // The parameter neighbourhoodValue is sent under the key mall_name, the same key that
            // offerRedemptionFailure and offerRedemptionSuccess use for their mallName parameter,
            // so all three events share one key for that value.
            addAttribute(attributeName = "mall_name", attributeValue = neighbourhoodValue)
            addAttribute(attributeName = "offer_id", attributeValue = offerIdValue)
            addAttribute(attributeName = "offer_name", attributeValue = offerNameValue)
            addAttribute(attributeName = "product_sku", attributeValue = productSkuValue)
            addAttribute(attributeName = "product_id", attributeValue = productIdValue)
            // The parameter is a single String, so several categories reach this key only as one
            // string the caller has already composed.
            addAttribute(attributeName = "merchant_categories", attributeValue = categoriesValue)
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            // Nothing here deduplicates repeated calls, so each call queues its own separate
            // pin_entered event.
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "pin_entered", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Track search click event
    /// @param screenName Name of the screen
    fun searchClick(screenName: String?) {
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "screen_name",
                attributeValue = screenName
            )
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            // The dispatch is unchanged from the methods above, and search_click carries only the
            // screen name.
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "search_click", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Track a submitted search
    /// @param searchString What was searched
    fun trackSearchStringEvent(searchString: String?) {
        // The same string search_string is used as the event name and as the only attribute key.
        // The raw text is sent without trimming or length limits.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "search_string",
                attributeValue = searchString
            )
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "search_string", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Track offer redemption failure event
    /// @param failureReason Reason for failure
    /// @param merchantId Merchant ID
    /// @param merchantName Merchant name
    /// @param outletId Outlet ID
    /// @param outletName Outlet name
    /// @param mallName Mall name
    /// @param offerId Offer ID
    /// @param offerName Offer name
    /// @param productSku Product SKU
    /// @param productId Product ID
    /// @param merchantCategories Merchant categories
    /// @param redemptionType Type of redemption
    fun offerRedemptionFailure(
        failureReason: String,
        merchantId: String?,
        merchantName: String?,
        outletId: String?,
        outletName: String?,
        mallName: String?,
        offerId: String?,
        offerName: String?,
        productSku: String?,
        productId: String?,
        merchantCategories: String?,
        redemptionType: String?
    ) {
        // failureReason is the only non-null parameter, so failure_reason always gets a value,
        // while the other eleven attributes may receive null.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "failure_reason",
                attributeValue = failureReason
            )
            addAttribute(
                attributeName = "merchant_id",
                attributeValue = merchantId
            )
            addAttribute(
                attributeName = "merchant_name",
                attributeValue = merchantName
            )
            addAttribute(
                attributeName = "outlet_id",
                attributeValue = outletId
            )
            addAttribute(
                attributeName = "outlet_name",
                attributeValue = outletName
            )
            addAttribute(
                attributeName = "mall_name",
                attributeValue = mallName
            )
            addAttribute(
                attributeName = "offer_id",
                attributeValue = offerId
            )
            addAttribute(
                attributeName = "offer_name",
                attributeValue = offerName
            )
            addAttribute(
                attributeName = "product_sku",
                attributeValue = productSku
            )
            addAttribute(
                attributeName = "product_id",
                attributeValue = productId
            )
            addAttribute(
                attributeName = "merchant_categories",
                attributeValue = merchantCategories
            )
            // The redemption type is recorded exactly as given, and this event adds no derived
            // flags for it.
            addAttribute(
                attributeName = "redemption_type",
                attributeValue = redemptionType
            )
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "offer_redemption_failure", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Track offer redemption success event
    /// @param redemptionCode Redemption code
    /// @param merchantId Merchant ID
    /// @param merchantName Merchant name
    /// @param outletId Outlet ID
    /// @param outletName Outlet name
    /// @param mallName Mall name
    /// @param offerId Offer ID
    /// @param offerName Offer name
    /// @param productSku Product SKU
    /// @param productId Product ID
    /// @param merchantCategories Merchant categories
    /// @param redemptionType Type of redemption
    /// @param discountPercentage Discount percentage
    /// @param outletMerlinUrls Outlet Merlin URLs
    fun offerRedemptionSuccess(
        redemptionCode: String?,
        merchantId: String?,
        merchantName: String?,
        outletId: String?,
        outletName: String?,
        mallName: String?,
        offerId: String?,
        offerName: String?,
        productSku: String?,
        productId: String?,
        merchantCategories: String?,
        redemptionType: String?,
        discountPercentage: String?,
        outletMerlinUrls: String?
    ) {
        // Thirteen attributes are added unconditionally. outletMerlinUrls is a parameter, but it
        // is attached only in the MERLIN branch below.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "redemption_code",
                attributeValue = redemptionCode
            )
            addAttribute(
                attributeName = "merchant_id",
                attributeValue = merchantId
            )
            addAttribute(
                attributeName = "merchant_name",
                attributeValue = merchantName
            )
            addAttribute(
                attributeName = "outlet_id",
                attributeValue = outletId
            )
            addAttribute(
                attributeName = "outlet_name",
                attributeValue = outletName
            )
            addAttribute(
                attributeName = "mall_name",
                attributeValue = mallName
            )
            addAttribute(
                attributeName = "offer_id",
                attributeValue = offerId
            )
            addAttribute(
                attributeName = "offer_name",
                attributeValue = offerName
            )
            addAttribute(
                attributeName = "product_sku",
                attributeValue = productSku
            )
            addAttribute(
                attributeName = "product_id",
                attributeValue = productId
            )
            addAttribute(
                attributeName = "merchant_categories",
                attributeValue = merchantCategories
            )
            addAttribute(
                attributeName = "redemption_type",
                attributeValue = redemptionType
            )
            addAttribute(
                attributeName = "discount_percentage",
                attributeValue = discountPercentage
            )

            // The match is exact and case-sensitive. MERLIN, PIN and IN_STORE add both flags as
            // false, and SWIPE adds both as true. A null or any other value, for example "merlin",
            // matches no branch, so neither is_promo_code_offer nor
            // is_swipe_based_offer_redemption is added, and the event carries only the thirteen
            // base attributes.
            when (redemptionType) {
                "MERLIN" -> {
                    addAttribute(
                        attributeName = "is_promo_code_offer",
                        attributeValue = false
                    )
                    addAttribute(
                        attributeName = "is_swipe_based_offer_redemption",
                        attributeValue = false
                    )
                    // This is the only branch that forwards outletMerlinUrls. With type PIN, the
                    // same argument is ignored.
                    addAttribute(
                        attributeName = "outlet_merlin_urls",
                        attributeValue = outletMerlinUrls
                    )
                }

                "PIN" -> {
                    addAttribute(
                        attributeName = "is_promo_code_offer",
                        attributeValue = false
                    )
                    addAttribute(
                        attributeName = "is_swipe_based_offer_redemption",
                        attributeValue = false
                    )
                }

                "SWIPE" -> {
                    addAttribute(
                        attributeName = "is_promo_code_offer",
                        attributeValue = true
                    )
                    addAttribute(
                        attributeName = "is_swipe_based_offer_redemption",
                        attributeValue = true
                    )
                }

                "IN_STORE" -> {
                    addAttribute(
                        attributeName = "is_promo_code_offer",
                        attributeValue = false
                    )
                    addAttribute(
                        attributeName = "is_swipe_based_offer_redemption",
                        attributeValue = false
                    )
                }
            }
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            // The event is queued only after the when block finishes, so the flags and the Merlin
            // URLs are already part of properties.
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "offer_redemption_success", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Track profile update success event
    /// @param userProfile User profile data
    fun profileUpdateSuccess(userProfile: UserProfile) {
        // No attributes are added, so profile_update_success is queued with an empty property set.
        // The userProfile argument is used only by the call after submission.
        val properties = EventProperties()
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "profile_update_success", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
        trackLoginFailureWithProfile(userProfile)
    }

    /// Track login failure event
    /// @param authData Login response data
    /// @param registrationMethod Method of registration
    fun loginFailure(authData: LoginResponse, registrationMethod: String?) {
        // When authData has no userProfile, user_id receives null, but the attribute call is still
        // made.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "user_id",
                attributeValue = authData.userProfile?.userId
            )
            // The language is read from the AuthConfig singleton at the time of the call, not from
            // authData.
            addAttribute(
                attributeName = "app_language",
                attributeValue = AuthConfig.getInstance().getLanguage()
            )
            addAttribute(
                attributeName = "registration_method",
                attributeValue = registrationMethod
            )
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "login_failure", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
        // When a profile is present, a second event with country, language and email status is
        // queued after the first. With no profile, only the first event is queued.
        authData.userProfile?.let {
            trackLoginFailureWithProfile(it)
        }
    }

    /// Track remove from favourite event
    /// @param screenName Name of the screen
    /// @param merchantName Name of the merchant
    fun removeFromFavourite(screenName: String?, merchantName: String?) {
        // The keys are the same as in addToFavourite, so the pair can be matched by screen_name
        // and merchant_name, and only the event name remove_from_favourite differs.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "screen_name",
                attributeValue = screenName
            )
            addAttribute(
                attributeName = "merchant_name",
                attributeValue = merchantName
            )
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "remove_from_favourite", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Pass the push token on to the push SDK
    /// @param passPushToken Push token
    fun registerPassPushToken(passPushToken: String) {
        // The branch is chosen on each call by isHuaweiDevice(). True sends the token through
        // HmsPushControllerProvider, and anything else goes through the controller from
        // PushControllerProvider. The token is passed unchanged either way.
        when {
            isHuaweiDevice() -> {
                // Make sure the helper singleton exists
                if (InstanceHolder.instance == null) {
                    // The lock re-reads instance and constructs an InstanceHolder only if it is
                    // still null, so an existing holder is always kept.
                    synchronized(InstanceHolder::class.java) {
                        InstanceHolder.instance = InstanceHolder.instance ?: InstanceHolder()
                    }
                }
                val sdkInstance = SdkInstanceManager.defaultInstance
                // With no default SDK instance, this branch delivers nothing and reports nothing,
                // but the debug line below is still written.
                if (sdkInstance != null) {
                    HmsPushControllerProvider.getController(sdkInstance)
                        .notifyUserDevicePushToken(context, passPushToken)
                }
                // The message is built on every call, but it is written only when
                // AppLogger.isLogEnabled is true.
                val message = "PASS_PUSH_TOKEN: $passPushToken"
                if (AppLogger.isLogEnabled) {
                    Log.d("Esaad Card", message)
                }
            }

            else -> {
                val pushHelper = PushHelper.getInstance()
                val sdkInstance = SdkInstanceManager.defaultInstance
                // Without a default instance, the token is dropped and a message built from the
                // PushHelper singleton is printed instead. The pushHelper value is used only for
                // that message.
                if (sdkInstance == null) {
                    Logger.print(message = PushHelperLogMessage(pushHelper))
                } else {
                    // networkMediator is the fixed string "App" for every token passed on through
                    // this branch.
                    PushControllerProvider.getController(sdkInstance).postPushToken(
                        context = context,
                        token = passPushToken,
                        networkMediator = "App"
                    )
                }
            }
        }
    }

    /// Track login failure with profile
    /// @param userProfile User profile data
    fun trackLoginFailureWithProfile(userProfile: UserProfile) {
        // is_email_verified records a null isEmailVerified as false, so false covers both
        // unverified and unknown profiles. The language again comes from AuthConfig at call time.
        val properties = EventProperties().apply {
            addAttribute(
                attributeName = "user_country_of_residence",
                attributeValue = userProfile.countryOfResidence
            )
            addAttribute(
                attributeName = "user_app_language",
                attributeValue = AuthConfig.getInstance().getLanguage()
            )
            addAttribute(
                attributeName = "is_email_verified",
                attributeValue = userProfile.isEmailVerified ?: false
            )
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            // This uses the event name login_failure, the same name loginFailure uses, so a login
            // failure with a profile queues two login_failure events with different attribute
            // sets.
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, "login_failure", properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Hands the context to the in-app controller of the default SDK instance
    fun initializeCardManager() {
        // Gets or lazily creates the InAppHelper singleton. The fast path returns an existing
        // instance without locking, and the synchronized block re-checks before constructing, then
        // stores and returns whichever helper it finds or builds. The helper is needed even
        // without an SDK instance, because the log message wraps it.
        val inAppHelper = InAppHelper.instance ?: synchronized(InAppHelper::class.java) {
            val helper = InAppHelper.instance ?: InAppHelper()
            InAppHelper.instance = helper
            helper
        }
        val sdkInstance = SdkInstanceManager.defaultInstance
        // With no default instance, initialisation is skipped and only a message is printed.
        // Nothing here retries, so the method must be called again once the instance exists.
        if (sdkInstance == null) {
            Logger.print(message = InAppHelperLogMessage(inAppHelper))
        } else {
            // Each call runs initialize again with this tracker's context, because nothing here
            // guards against repeated calls.
            InAppControllerProvider.getController(sdkInstance).initialize(context)
        }
    }


    /// Track an event
    /// @param eventName Name of the event
    /// @param properties Event attributes
    fun trackEvent(eventName: String, properties: EventProperties) {
        // The caller picks the name and builds the properties. The dispatch, including the silent
        // drop when no default instance exists, is identical to the specific methods above.
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            val job = BackgroundJob("TRACK_EVENT", false, TrackEventRunnable(sdkInstance, context, eventName, properties, 2))
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Set a user attribute
    /// @param attributeName Name of the attribute
    /// @param attributeValue Value of the attribute
    fun setCustomAttribute(attributeName: String, attributeValue: Any) {
        val sdkInstance = SdkInstanceManager.defaultInstance
        if (sdkInstance != null) {
            // A plain Runnable with job name SET_USER_ATTRIBUTE is used here instead of
            // TrackEventRunnable. The RemoteConfig controller is looked up inside the runnable, so
            // it is resolved when the job runs, while sdkInstance is captured at submit time.
            val job = BackgroundJob("SET_USER_ATTRIBUTE", false, Runnable {
                RemoteConfig.getController(sdkInstance).setUserAttribute(context, attributeName, attributeValue)
            })
            sdkInstance.taskHandler.submit(job)
        }
    }

    /// Set the user's last known location
    /// @param latitude Latitude
    /// @param longitude Longitude
    fun setLocation(latitude: Double, longitude: Double) {
        // Joins the pair with a comma using Kotlin's default Double formatting. For example, 10.5
        // and -20.25 give "10.5,-20.25", and very small values appear in exponent form, so 0.0001
        // becomes "1.0E-4".
        setCustomAttribute("last_known_location", "$latitude,$longitude")
    }

    companion object
}
