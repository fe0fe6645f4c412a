package api

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field has a default, so missing JSON keys leave 0, false or an empty string.
 */
abstract class BaseResponse(
    @b_2("http_response") val httpResponse: Int? = 0,
    @b_2("success") private val success: Boolean? = false,
    @b_2("code") var code: Int? = 0,
    @b_2("message") var message: String? = "",
    @b_2("cmd") private val cmd: String? = "",
)
