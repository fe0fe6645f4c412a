/*
 * Gson envelope holding one nullable "data" value plus BaseResponse fields.
 */
package api

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("data") val data: T?=null
): BaseResponse()
