/*
 * Holds one optional text that Gson maps from the "text" JSON key.
 */
package app.merchant

import com.google.gson.annotations.SerializedName

data class MerchantFeedback(
        @SerializedName("text")
        val text: String? = null
) {
    override fun toString(): String {
        return "MerchantFeedbackData(" +
                "text=$text)"
    }
}
