package model

import com.google.gson.annotations.SerializedName

/**
 * The answer to a happiness-meter rating: the texts of the thank-you sheet.
 */
data class HappinessMeterSuccessData(
    @SerializedName("success_section") val successSection: SuccessSection? = null,
)
