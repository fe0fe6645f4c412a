/*
 * Gson-mapped signing parameters: a type string and a signature field, as a plain class without
 * data-class equality.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

class SignatureParametersBean(

    @field:SerializedName("type")
    var type: String? = null,

    @field:SerializedName("signature_field")
    var signatureField: SignatureFieldBean? = null
)
