/*
 * Gson-mapped text for a yes/no confirmation dialog: title, description and both button labels,
 * each optional.
 */
package model

import com.google.gson.annotations.SerializedName

data class ConfirmationDialog(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("yes_btn_title") val yesBtnTitle: String? = null,
    @SerializedName("no_btn_title") val noBtnTitle: String? = null,
)
