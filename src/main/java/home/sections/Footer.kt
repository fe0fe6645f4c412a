/*
 * Gson-mapped footer holding its text-and-deeplink items, empty list by default.
 */
package home.sections

import com.google.gson.annotations.SerializedName

data class Footer(
    @SerializedName("items")
    val items: ArrayList<FooterItems> = ArrayList()
)
