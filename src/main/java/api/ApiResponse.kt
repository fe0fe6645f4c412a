package api

import com.google.gson.annotations.SerializedName as b_2

/**
 * Wraps a single payload; "data" stays null when the server omits it.
 */
data class ApiResponse<T>(
    @b_2("data") val data: T?=null
): BaseResponse()
