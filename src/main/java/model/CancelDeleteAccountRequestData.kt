package model

import com.google.gson.annotations.SerializedName

/**
 * Texts for the cancel delete account prompt; fields may be null.
 */
data class CancelDeleteAccountRequestData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val desc: String? = null,
    @SerializedName("button_text") val btnText: String? = null
)
