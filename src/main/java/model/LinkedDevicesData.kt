package model

import com.google.gson.annotations.SerializedName

/**
 * The member's linked devices, the message about how many are allowed, and the texts of the
 * removal's confirmation.
 */
data class LinkedDevicesData(
    @SerializedName("linked_devices") val linkedDevices: List<LinkedDevice>? = null,
    @SerializedName("max_devices_message") val maxDevicesMessage: String? = null,
    @SerializedName("confirmation_dialog") val confirmationDialog: ConfirmationDialog? = null,
)
