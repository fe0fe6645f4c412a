/*
 * Gson-mapped search bar settings, an icon and placeholder text, both nullable.
 */
package home.sections

import com.google.gson.annotations.SerializedName

data class SearchBar(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("placeholder")
    val placeholder: String? = null
) {
    /**
     * Keeps the data-class field layout; a null field prints as the text null.
     */
    override fun toString(): String {
        return StringBuilder().append("SearchBar(icon=").append(this.icon).append(", placeholder=").append(
            this.placeholder
        ).append(')').toString()
    }
}
