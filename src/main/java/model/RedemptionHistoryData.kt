package model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The "filters" key is mapped to a property named years.
 */
data class RedemptionHistoryData(

    @b_2("redemption_history")
    val redemptionHistory: List<RedemptionHistory>? = null,

    @b_2("redemption_count")
    val redemptionCount: String? = null,

    @b_2("filters")
    val years: ArrayList<String>? = null,

    @b_2("redemption_history_exist")
    val isRedemptionHistoryExist: Boolean? = null
)
