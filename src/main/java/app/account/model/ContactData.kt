/*
 * Wraps a single nullable value read from the JSON key text; equality and hashing follow that
 * value alone, and hashCode returns 0 when it is null.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

class ContactData(
  @SerializedName("text")
  val text: String? = null,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContactData) return false
    if (this.text != other.text) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return this.text?.hashCode() ?: 0
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("ContactData(text=")
    sb.append(this.text)
    sb.append(')')
    return sb.toString()
  }

}
