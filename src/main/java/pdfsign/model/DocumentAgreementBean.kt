/*
 * Gson-mapped holder for the "skip_server_id" string; a missing key leaves it null.
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class DocumentAgreementBean(

    @field:SerializedName("skip_server_id")
    var skipServerId: String? = null
)
