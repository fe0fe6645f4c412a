/*
 * Describes a text tag with background and text colours, read from JSON by Gson and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel exchange the three
 * strings in the same fixed order. CREATOR lets the framework, and SectionItem when it reads its
 * tag list, rebuild tags from a Parcel.
 */
package home.sections

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OfferTag(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("bg_color")
    val bgColor: String? = null,
    @SerializedName("text_color")
    val textColor: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The order must match the Parcel constructor: text, bgColor, textColor; writeString accepts
     * null, so absent values round-trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(bgColor)
        parcel.writeString(textColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return StringBuilder().append("OfferTags(text=").append(this.text).append(", bgColor=").append(
            this.bgColor
        ).append(", textColor=").append(this.textColor).append(')').toString()
    }

    companion object CREATOR : Parcelable.Creator<OfferTag> {
        override fun createFromParcel(parcel: Parcel): OfferTag {
            return OfferTag(parcel)
        }

        override fun newArray(size: Int): Array<OfferTag?> {
            return arrayOfNulls(size)
        }
    }
}
