/*
 * Merchant or outlet entry within a category section, mapped from JSON keys by Gson annotations.
 * All fields are nullable. isFavourite is the only var, so it can be changed in place after
 * parsing.
 */
package app.merchant

import home.sections.OfferTag
import com.google.gson.annotations.SerializedName

/**
 * isExternalLink is typed Int, not Boolean. tags defaults to an empty list only when the
 * constructor is called without it.
 */
data class CategoryMerchants(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("merchant_id") val merchantId: String? = null,
    @SerializedName("outlet_id") val outletId: String? = null,
    @SerializedName("merchant_name") val merchantName: String? = null,
    @SerializedName("outlet_name") val outletName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("avg_rating") val avgRating: Double? = null,
    @SerializedName("valid_till_date") val validTillDate: String? = null,
    @SerializedName("is_favourite") var isFavourite: Boolean? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("is_external_link") val isExternalLink: Int? = null,
    @SerializedName("tags") val tags: List<OfferTag>? = ArrayList(),
    @SerializedName("is_special") val isSpecial: Boolean? = null
)
