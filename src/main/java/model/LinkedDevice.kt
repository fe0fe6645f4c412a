package model

import com.google.gson.annotations.SerializedName

/**
 * A device signed in to the member's account: its platform and icon, and whether it is active now
 * or when it last was.
 */
data class LinkedDevice(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("device_uid") val deviceUid: String? = null,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("is_active") val active: Boolean? = null,
    @SerializedName("last_activity") val lastActivity: String? = null,
)
