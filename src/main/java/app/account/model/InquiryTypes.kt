/*
 * One inquiry type from the backend JSON: its display name and type key, both nullable.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

data class InquiryTypes(
  @SerializedName("name")
  val name: String? = null,
  @SerializedName("type")
  val type: String? = null,
)
