/*
 * Gson fills the fields from the backend's snake_case keys. Every field defaults to null, so a
 * missing key stays null. Parcelling goes through JSON: writeToParcel writes the whole object as
 * one string and CREATOR parses it back. Nested questions therefore keep each one's smiley and
 * ratingSelected across the trip.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The happiness meter's texts and questions: the overall question with a title per face, the
 * questions rated on the rating screen, and the comment screen's texts.
 */
data class HappinessMeterData(
    @SerializedName("main_question_data") val mainQuestionData: HappinessMeterQuestion? = null,
    @SerializedName("question_titles") val questionTitles: Map<String, String>? = null,
    @SerializedName("questions_list") val questionsList: ArrayList<HappinessMeterQuestion>? = null,
    @SerializedName("question_btn_txt") val questionBtnTxt: String? = null,
    @SerializedName("main_question") val mainQuestion: String? = null,
    @SerializedName("questions") val questions: String? = null,
    @SerializedName("mobile_title") val mobileTitle: String? = null,
    @SerializedName("mobile_placeholder") val mobilePlaceholder: String? = null,
    @SerializedName("desc_btn_text") val descBtnText: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** The whole object goes into the parcel as its JSON, the form the backend sends it in. */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HappinessMeterData> {
            // Reads back the single string that writeToParcel wrote and parses it with a fresh
            // Gson into a new object, not the original instance.
            override fun createFromParcel(parcel: Parcel): HappinessMeterData = Gson().fromJson(parcel.readString(), HappinessMeterData::class.java)
            override fun newArray(size: Int): Array<HappinessMeterData?> = arrayOfNulls(size)
        }
    }
}
