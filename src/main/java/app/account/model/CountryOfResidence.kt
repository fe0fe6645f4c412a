/*
 * Holds one country entry parsed from JSON plus an isSelected flag that code can toggle. All four
 * properties, the flag included, feed equality and hashing, so changing isSelected changes the
 * hash of an entry already stored in a hash-based set or map key.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

class CountryOfResidence(
  @SerializedName("country_code")
  val countryCode: String? = null,
  @SerializedName("country_id")
  val countryId: Int? = null,
  @SerializedName("name")
  val name: String? = null,
  var isSelected: Boolean = false,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CountryOfResidence) return false
    if (this.countryCode != other.countryCode) {
      return false
    }
    if (this.countryId != other.countryId) {
      return false
    }
    if (this.name != other.name) {
      return false
    }
    if (this.isSelected != other.isSelected) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = this.countryCode?.hashCode() ?: 0
    // Uses countryId directly since an Int's hash is its value. For countryCode null, countryId 5,
    // name null and isSelected false, result runs 0, then 5, then 155, then 31 * 155 + 1237 =
    // 6042.
    result = 31 * result + (this.countryId ?: 0)
    result = 31 * result + (this.name?.hashCode() ?: 0)
    result = 31 * result + this.isSelected.hashCode()
    return result
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("CountryOfResidence(countryCode=")
    sb.append(this.countryCode)
    sb.append(", countryId=")
    sb.append(this.countryId)
    sb.append(", name=")
    sb.append(this.name)
    sb.append(", isSelected=")
    sb.append(this.isSelected)
    sb.append(')')
    return sb.toString()
  }

}
