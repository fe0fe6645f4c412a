/*
 * Gson-mapped list of signature details whose elements stay untyped as Any.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class SignatureDetailsBean(

    @field:SerializedName("details")
    var details: List<Any>? = null
)
