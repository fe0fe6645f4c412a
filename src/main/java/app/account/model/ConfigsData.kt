/*
 * Maps the top-level configuration payload: a nullable Configs object, nullable lists of countries
 * and nationalities, four lists that default to empty, and a trending-search flag defaulting to
 * false. Every constructor parameter has a default, so Kotlin generates a no-argument constructor
 * for Gson to use, and a key missing from the JSON keeps these defaults.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

class ConfigsData(
  @SerializedName("configs")
  val configs: Configs? = null,
  @SerializedName("country_of_residence")
  val countryOfResidence: ArrayList<CountryOfResidence>? = null,
  @SerializedName("instructions_list")
  val instructionsList: ArrayList<String> = arrayListOf(),
  @SerializedName("interested_categories")
  val interestedCategories: ArrayList<String> = arrayListOf(),
  @SerializedName("nationalities")
  val nationalitiesList: ArrayList<Nationality>? = null,
  @SerializedName("inquiry_types")
  val inquiryTypes: ArrayList<InquiryTypes> = arrayListOf(),
  @SerializedName("trending_searched_keywords")
  val trendingSearch: ArrayList<String> = arrayListOf(),
  @SerializedName("is_trending_search_enabled")
  val isTrendingSearchEnabled: Boolean = false,
) {
  /**
   * List properties use ArrayList equality, element by element and in order, so the same items in
   * a different order are unequal. For countryOfResidence this includes each entry's mutable
   * isSelected flag, so toggling a selection changes equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConfigsData) return false
    if (this.configs != other.configs) {
      return false
    }
    if (this.countryOfResidence != other.countryOfResidence) {
      return false
    }
    if (this.instructionsList != other.instructionsList) {
      return false
    }
    if (this.interestedCategories != other.interestedCategories) {
      return false
    }
    if (this.nationalitiesList != other.nationalitiesList) {
      return false
    }
    if (this.inquiryTypes != other.inquiryTypes) {
      return false
    }
    if (this.trendingSearch != other.trendingSearch) {
      return false
    }
    if (this.isTrendingSearchEnabled != other.isTrendingSearchEnabled) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = this.configs?.hashCode() ?: 0
    result = 31 * result + (this.countryOfResidence?.hashCode() ?: 0)
    // The non-null lists are hashed directly without the null fallback; an empty list hashes to 1,
    // not 0.
    result = 31 * result + this.instructionsList.hashCode()
    result = 31 * result + this.interestedCategories.hashCode()
    result = 31 * result + (this.nationalitiesList?.hashCode() ?: 0)
    result = 31 * result + this.inquiryTypes.hashCode()
    result = 31 * result + this.trendingSearch.hashCode()
    // Adds 1231 for true or 1237 for false.
    result = 31 * result + this.isTrendingSearchEnabled.hashCode()
    return result
  }

  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("ConfigsData(configs=")
    sb.append(this.configs)
    sb.append(", countryOfResidence=")
    sb.append(this.countryOfResidence)
    sb.append(", instructionsList=")
    sb.append(this.instructionsList)
    sb.append(", interestedCategories=")
    sb.append(this.interestedCategories)
    sb.append(", nationalitiesList=")
    sb.append(this.nationalitiesList)
    sb.append(", inquiryTypes=")
    sb.append(this.inquiryTypes)
    sb.append(", trendingSearch=")
    sb.append(this.trendingSearch)
    sb.append(", isTrendingSearchEnabled=")
    sb.append(this.isTrendingSearchEnabled)
    sb.append(')')
    return sb.toString()
  }

}
