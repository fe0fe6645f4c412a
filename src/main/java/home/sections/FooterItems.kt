/*
 * Gson-mapped footer entry pairing display text with a deeplink; both optional.
 */
package home.sections

import com.google.gson.annotations.SerializedName

data class FooterItems(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
)
