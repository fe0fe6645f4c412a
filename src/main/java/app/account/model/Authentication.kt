/*
 * Holds three nullable display strings parsed by Gson, mapping the JSON key button_text onto
 * buttonText while title and desc keep their names. equals compares them in order and stops at the
 * first difference. hashCode folds them with multiplier 31, counting a null as 0.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

class Authentication(
  @SerializedName("title")
  val title: String? = null,
  @SerializedName("desc")
  val desc: String? = null,
  @SerializedName("button_text")
  val buttonText: String? = null,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Authentication) return false
    if (this.title != other.title) {
      return false
    }
    if (this.desc != other.desc) {
      return false
    }
    if (this.buttonText != other.buttonText) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = this.title?.hashCode() ?: 0
    result = 31 * result + (this.desc?.hashCode() ?: 0)
    result = 31 * result + (this.buttonText?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("Authentication(title=")
    sb.append(this.title)
    sb.append(", desc=")
    sb.append(this.desc)
    sb.append(", buttonText=")
    sb.append(this.buttonText)
    sb.append(')')
    return sb.toString()
  }

}
