package app.account.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountSection(
  @SerializedName("authentication")
  val authentication: Authentication? = null,
)
