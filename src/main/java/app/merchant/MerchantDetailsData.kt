/*
 * Holds the merchant details that Gson maps from a JSON response, including the nested outlets and
 * redemption section. Unlike the other models here, it is not Parcelable. Property names follow
 * the SerializedName keys, not the Kotlin names; for example, categoryIcon reads
 * "mobile_marker_icon".
 */
package app.merchant

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so
 * redemptionScreenSection starts as a fresh instance rather than null.
 */
data class MerchantDetailsData(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("email") var email: String? = null,
        @SerializedName("website") var website: String? = null,
        @SerializedName("sub_categories") var subCategories: ArrayList<String>? = null,
        @SerializedName("logo_url") var logoUrl: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("mobile_marker_icon") var categoryIcon: String? = null,
        @SerializedName("total_ratings") var totalRatings: Int? = null,
        @SerializedName("ratings_avg") var ratingsAvg: Double? = null,
        @SerializedName("offer_section_title") var offerSectionTitle: String? = null,
        @SerializedName("redemption_screen_section") var redemptionScreenSection: RedemptionScreenSection? = RedemptionScreenSection(),
        @SerializedName("outlets") var outlets: ArrayList<MerchantOutlet>? = null,
        @SerializedName("merchant_attachment_urls") var merchantAttachmentUrls: String? = null,
        @SerializedName("how_it_works_url") var howItWorksUrl: String? = null
)
