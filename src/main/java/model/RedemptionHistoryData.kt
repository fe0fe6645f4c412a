/*
 * Wraps a list of redemption records with their count; years is filled from the JSON key filters.
 */
package model

import com.google.gson.annotations.SerializedName

data class RedemptionHistoryData(

    @SerializedName("redemption_history")
    val redemptionHistory: List<RedemptionHistory>? = null,

    @SerializedName("redemption_count")
    val redemptionCount: String? = null,

    @SerializedName("filters")
    val years: ArrayList<String>? = null,

    @SerializedName("redemption_history_exist")
    val isRedemptionHistoryExist: Boolean? = null
)
