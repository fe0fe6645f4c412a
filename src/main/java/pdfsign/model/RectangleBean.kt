/*
 * Gson-mapped rectangle of four integer JSON fields; any key missing from the JSON leaves that
 * field at 0.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class RectangleBean(

    @field:SerializedName("x")
    var x: Int = 0,

    @field:SerializedName("y")
    var y: Int = 0,

    @field:SerializedName("height")
    var height: Int = 0,

    @field:SerializedName("width")
    var width: Int = 0
)
