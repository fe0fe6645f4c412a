/*
 * Gson-mapped page reference; the number is kept as a nullable string and never parsed here.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class PageBean(

    @field:SerializedName("number")
    var number: String? = null
)
