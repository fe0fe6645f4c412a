/*
 * Gson-mapped holder for a timestamp provider id under "provider_id".
 */
package pdfsign.model

import com.google.gson.annotations.SerializedName

data class TimestampBean(

    @field:SerializedName("provider_id")
    var providerId: String? = null
)
