/*
 * Banner slide model that Gson fills from JSON keys and that can be passed through an Android
 * Parcel. The Parcel constructor has to read the fields in exactly the order writeToParcel writes
 * them.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryBanner(
    @SerializedName("slide_id") val slideId: Int? = null,
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null
) : Parcelable {
    /**
     * Reads the presence flag first. A zero gives a null slideId, and the next read is then
     * bannerUrl.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag int tells whether the slide id follows
        if (slideId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slideId)
        }
        parcel.writeString(bannerUrl)
        parcel.writeString(deeplink)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery can find it and rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CategoryBanner> {
        override fun createFromParcel(parcel: Parcel): CategoryBanner {
            return CategoryBanner(parcel)
        }

        override fun newArray(size: Int): Array<CategoryBanner?> {
            return arrayOfNulls(size)
        }
    }

}
