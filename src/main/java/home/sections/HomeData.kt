/*
 * Gson-mapped root of the home payload: its list of sections, in JSON order.
 */
package home.sections

import com.google.gson.annotations.SerializedName

data class HomeData(
    @SerializedName("sections")
    val sections: ArrayList<Section> = ArrayList()
)
