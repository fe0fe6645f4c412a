/*
 * Holds the single nullable message string that Gson reads from JSON.
 */
package model

import com.google.gson.annotations.SerializedName

data class RemoveLinkedDeviceData(
    @SerializedName("message")
    val message: String? = null
)
