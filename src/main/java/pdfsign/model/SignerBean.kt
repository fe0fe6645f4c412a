/*
 * Gson-mapped signer: a signature policy id with the signing parameters nested beneath it.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class SignerBean(

    @field:SerializedName("signature_policy_id")
    var signaturePolicyId: String? = null,

    @field:SerializedName("parameters")
    var parameters: SignatureParametersBean? = null
)
