package model

import com.google.gson.annotations.SerializedName

/**
 * A happiness-meter question and the face given for it ("SAD", "NEUTRAL" or "HAPPY"); the main
 * question comes as one too, with its id and text.
 */
data class HappinessMeterQuestion(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("smiley") var smiley: String? = null,
    @SerializedName("rating_selected") var ratingSelected: Boolean = false,
)
