package model

import app.account.model.ConfigsData
import app.account.model.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * The sign-in answer: the session token, the member's profile, whether the e-mail is verified,
 * and for a member not yet moved to this app, status with user_info "NOT_MIGRATED".
 */
data class LoginResponse(
    @SerializedName("user_profile") val userProfile: UserProfile? = null,
    @SerializedName("token_data") val tokenData: TokenData? = null,
    @SerializedName("is_email_verified") val isEmailVerified: Boolean? = null,
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("user_info") val userInfo: String? = null,
    @SerializedName("success_data") val successData: ConfigsData? = null
) {
    val profile: UserProfile? get() = userProfile
    val user: UserProfile? get() = userProfile
    val accessToken: TokenData? get() = tokenData
}

data class TokenData(
    @SerializedName("token") val token: String? = null
)
