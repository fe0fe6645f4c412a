package app.auth.model

import com.google.gson.annotations.SerializedName

/** The answer to an Emirates ID check: where the OTP went (the member's mobile number or e-mail). */
data class EmirateIdVerifyResult(
    @SerializedName("number_or_email") val numberOrEmail: String? = null
)
