package model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a null default, so a missing key in the response leaves the field
 * null rather than failing.
 */
data class RedemptionHistory(
    @b_2("id")
    val id: Int? = null,
    @b_2("redemption_datetime")
    val redemptionDatetime: String? = null,
    @b_2("reference_code")
    val referenceCode: String? = null,
    @b_2("amount")
    val amount: String? = null,
    @b_2("percentage_discount")
    val percentageDiscount: String? = null,
    @b_2("outlet_name")
    val outletName: String? = null,
    @b_2("address")
    val address: String? = null,
    @b_2("merchant_name")
    val merchantName: String? = null,
    @b_2("merchant_image")
    val merchantImage: String? = null,
    @b_2("amount_title")
    val amountTitle: String? = null,
    @b_2("reference_code_title")
    val referenceCodeTitle: String? = null,
    @b_2("is_special")
    val isSpecial: Boolean? = null,
    @b_2("special_discount")
    val specialDiscount: String? = null
)
