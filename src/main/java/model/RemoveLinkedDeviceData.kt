package model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds only the message returned after removing a linked device.
 */
data class RemoveLinkedDeviceData(
    @b_2("message")
    val message: String? = null
)
