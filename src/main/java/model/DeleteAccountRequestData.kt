/*
 * Gson-mapped title, description and button text for an account deletion request, each optional.
 */
package model

import com.google.gson.annotations.SerializedName

data class DeleteAccountRequestData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("button_text") val buttonText: String? = null
)
