/*
 * Holds the display texts of a redemption screen. Gson fills it from snake_case JSON keys through
 * @SerializedName, and it moves between Android components as a Parcelable. writeToParcel writes
 * the twelve strings in constructor order, and the creator reads them back in that same order
 * through the positional constructor. Both sequences must stay aligned, so adding, removing or
 * reordering a property means changing both. Every field is a nullable String, and Parcel string
 * writes and reads carry null themselves, so no presence flags are needed.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedemptionScreenSection(
    @SerializedName("amount_title") var amountTitle: String? = null,
    @SerializedName("amount_description") var amountDescription: String? = null,
    @SerializedName("pin_title") var pinTitle: String? = null,
    @SerializedName("pin_description") var pinDescription: String? = null,
    @SerializedName("button_title") var buttonTitle: String? = null,
    @SerializedName("swipe_title") var swipeTitle: String? = null,
    @SerializedName("swipe_description") var swipeDescription: String? = null,
    @SerializedName("in_store_description") var inStoreDescription: String? = null,
    @SerializedName("merlin_description") var merlinDescription: String? = null,
    @SerializedName("show_and_go_title") var showAndGoTitle: String? = null,
    @SerializedName("show_and_go_description") var showAndGoDescription: String? = null,
    @SerializedName("sso_description") var ssoDescription: String? = null

) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel layout. For example, swapping pinTitle and
     * pinDescription on one side only would swap their texts after unparceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amountTitle)
        out.writeString(amountDescription)
        out.writeString(pinTitle)
        out.writeString(pinDescription)
        out.writeString(buttonTitle)
        out.writeString(swipeTitle)
        out.writeString(swipeDescription)
        out.writeString(inStoreDescription)
        out.writeString(merlinDescription)
        out.writeString(showAndGoTitle)
        out.writeString(showAndGoDescription)
        out.writeString(ssoDescription)
    }

    class RedemptionScreenSectionCreator : Parcelable.Creator<RedemptionScreenSection> {
        override fun createFromParcel(parcel: Parcel): RedemptionScreenSection {
            // Each readString() takes the next string in the parcel, so an argument's position,
            // not its name, decides which property it fills.
            return RedemptionScreenSection(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RedemptionScreenSection?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RedemptionScreenSection> = RedemptionScreenSectionCreator()
    }
}
