/*
 * Carries one redemption record as Gson reads it from JSON, with each property filled from the key
 * in its SerializedName annotation. Every field is nullable with a null default, so a key missing
 * from the response leaves its property null instead of failing. Amounts and discounts arrive as
 * strings, not numbers.
 */
package model

import com.google.gson.annotations.SerializedName

data class RedemptionHistory(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("redemption_datetime")
    val redemptionDatetime: String? = null,
    @SerializedName("reference_code")
    val referenceCode: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("percentage_discount")
    val percentageDiscount: String? = null,
    @SerializedName("outlet_name")
    val outletName: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("merchant_name")
    val merchantName: String? = null,
    @SerializedName("merchant_image")
    val merchantImage: String? = null,
    @SerializedName("amount_title")
    val amountTitle: String? = null,
    @SerializedName("reference_code_title")
    val referenceCodeTitle: String? = null,
    @SerializedName("is_special")
    val isSpecial: Boolean? = null,
    @SerializedName("special_discount")
    val specialDiscount: String? = null
)
