/*
 * Gson envelope whose "data" list defaults to empty, plus BaseResponse fields.
 */
package api

import com.google.gson.annotations.SerializedName

data class ApiListResponse<T>(
    @SerializedName("data") val data: ArrayList<T> = arrayListOf()
): BaseResponse()
