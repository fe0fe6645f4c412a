/*
 * Shared envelope fields mapped by Gson; code and message are mutable so parseError can fill them
 * in.
 */
package api

import com.google.gson.annotations.SerializedName

abstract class BaseResponse(
    @SerializedName("http_response") val httpResponse: Int? = 0,
    @SerializedName("success") private val success: Boolean? = false,
    @SerializedName("code") var code: Int? = 0,
    @SerializedName("message") var message: String? = "",
    @SerializedName("cmd") private val cmd: String? = "",
)
