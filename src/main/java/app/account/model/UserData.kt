/*
 * Gson model wrapping the optional user_profile object; absent means null.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

data class UserData(
  @SerializedName("user_profile")
  val userProfile: UserProfile? = null,
)
