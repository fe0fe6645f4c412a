/*
 * Holds a title, a description and button text read from JSON, and passes them through an Android
 * Parcel. The three strings are written in a fixed order, and SuccessSectionCreator reads them
 * back in that same order; CREATOR exposes it for the Parcelable contract.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuccessSection(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("btn_text")
    val btnText: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(desc)
        out.writeString(btnText)
    }

    class SuccessSectionCreator : Parcelable.Creator<SuccessSection> {
        override fun createFromParcel(parcel: Parcel): SuccessSection {
            // Arguments evaluate left to right, which matches the title, desc, btnText write
            // order.
            return SuccessSection(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SuccessSection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessSection> = SuccessSectionCreator()
    }
}
