/*
 * Holds a Gson-parsed response with a response code, its description and an API key. Each is
 * nullable and stays null when its JSON key is absent. Equality and hashing cover all three fields
 * in order: with every field null, hashCode stays 0 through each 31 * 0 + 0 step.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

class AuthAppApiKeyData(
  @SerializedName("responseCode")
  val responseCode: String? = null,
  @SerializedName("responseDesc")
  val responseDesc: String? = null,
  @SerializedName("apiKey")
  val apiKey: String? = null,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthAppApiKeyData) return false
    if (this.responseCode != other.responseCode) {
      return false
    }
    if (this.responseDesc != other.responseDesc) {
      return false
    }
    if (this.apiKey != other.apiKey) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = this.responseCode?.hashCode() ?: 0
    result = 31 * result + (this.responseDesc?.hashCode() ?: 0)
    result = 31 * result + (this.apiKey?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("AuthAppApiKeyData(responseCode=")
    sb.append(this.responseCode)
    sb.append(", responseDesc=")
    sb.append(this.responseDesc)
    sb.append(", apiKey=")
    sb.append(this.apiKey)
    sb.append(')')
    return sb.toString()
  }

}
