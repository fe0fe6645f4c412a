package app.membership.model

import com.google.gson.annotations.SerializedName

/** The data of a plain answer: its message. */
data class ResponseModel(
    @SerializedName("response_message") val responseMessage: String? = null
)
