package api

import com.google.gson.annotations.SerializedName as b_2

/**
 * Wraps a list payload; a missing "data" field yields an empty list, never null.
 */
data class ApiListResponse<T>(
    @b_2("data") val data: ArrayList<T> = arrayListOf()
): BaseResponse()
