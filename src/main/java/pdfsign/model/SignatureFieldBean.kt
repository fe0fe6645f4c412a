/*
 * Gson-mapped signature field: its name, where it sits (page and rectangle) and its appearance,
 * each nullable.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class SignatureFieldBean(

    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("location")
    var location: LocationBean? = null,

    @field:SerializedName("appearance")
    var appearance: AppearanceBean? = null
)
