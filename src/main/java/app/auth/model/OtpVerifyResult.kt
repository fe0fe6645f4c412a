package app.auth.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to sending or verifying an OTP: after a right code the token that lets the password
 * be set; after a wrong one the backend's error (a wrong attempt, or the attempts limit).
 */
class OtpVerifyResult(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("error_data") val errorData: OtpErrorData? = null
)

/** What the OTP screen shows for a refused code (type WRONG_ATTEMPT, LIMIT_REACHED, ...). */
class OtpErrorData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("button_title") val buttonTitle: String? = null
)
