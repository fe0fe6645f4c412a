/*
 * Wraps the profile_image value of a backend JSON response; it is null when the key is missing.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

data class ProfileImageData(
  @SerializedName("profile_image")
  val profileImage: String? = null,
)
