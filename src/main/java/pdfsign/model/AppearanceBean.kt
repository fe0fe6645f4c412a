/*
 * Gson-mapped wrapper that nests the signature details under the JSON key "signature_details".
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class AppearanceBean(

    @field:SerializedName("signature_details")
    var signatureDetails: SignatureDetailsBean? = null
)
