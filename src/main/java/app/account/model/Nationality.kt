/*
 * A nationality from the backend JSON with its country code, name and id; isSelected starts false.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

data class Nationality(
  @SerializedName("country_code")
  val countryCode: String? = null,
  @SerializedName("name")
  val name: String? = null,
  @SerializedName("id")
  val id: Int? = null,
  var isSelected: Boolean = false,
)
