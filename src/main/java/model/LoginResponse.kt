/*
 * Every field is nullable and defaults to null, so one class serves both the sign-in answer and
 * the OTP answer. A caller tells them apart by which fields Gson filled, such as tokenData for a
 * sign-in, or accessToken and errorData for an OTP check.
 */
package model

import app.account.model.ConfigsData
import app.account.model.UserProfile
import app.auth.model.OtpErrorData
import com.google.gson.annotations.SerializedName

/**
 * The sign-in answer: the session token, the member's profile, whether the e-mail is verified,
 * and for a member not yet moved to this app, status with user_info "NOT_MIGRATED". The same call
 * verifies an activation's OTP (the OTP screen's OtpResult): then the access token, the member's
 * user_status, or the error of a refused code.
 */
data class LoginResponse(
    @SerializedName("user_profile") val userProfile: UserProfile? = null,
    @SerializedName("token_data") val tokenData: TokenData? = null,
    @SerializedName("is_email_verified") val isEmailVerified: Boolean? = null,
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("user_info") val userInfo: String? = null,
    @SerializedName("success_data") val successData: ConfigsData? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("user_status") val userStatus: String? = null,
    @SerializedName("error_data") val errorData: OtpErrorData? = null
) {
    /**
     * profile and user are getter-only aliases of userProfile with no backing field, so Gson
     * neither reads nor writes them.
     */
    val profile: UserProfile? get() = userProfile
    val user: UserProfile? get() = userProfile
}

data class TokenData(
    @SerializedName("token") val token: String? = null
)
