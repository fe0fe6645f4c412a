/*
 * Gson-mapped placement of a signature field: a page plus a rectangle, both nullable.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class LocationBean(

    @field:SerializedName("page")
    var page: PageBean? = null,

    @field:SerializedName("rectangle")
    var rectangle: RectangleBean? = null
)
