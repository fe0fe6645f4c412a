package model

import app.account.model.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * The sign-in answer. Only the member read so far (AnalyticsTracker.loginFailure) is here; the
 * sign-in screens add theirs.
 */
data class LoginResponse(
    @SerializedName("user_profile") val userProfile: UserProfile? = null
)
