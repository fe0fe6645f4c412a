/*
 * Gson models of the registration success texts: title, description and a button, all optional.
 */
package app.model

import com.google.gson.annotations.SerializedName

/** The congratulations texts a registration answers with, kept in the preferences until shown. */
data class SuccessData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("button") val button: SuccessButton? = null
)

/**
 * The button's text and its colour, as the backend sends them.
 */
data class SuccessButton(
    @SerializedName("text") val text: String? = null,
    @SerializedName("text_color") val textColor: String? = null
)
