/*
 * One filter option mapped by Gson, plus two mutable flags, isSelected and isChecked, that have no
 * SerializedName but still travel through a Parcel. The Parcel constructor and writeToParcel must
 * list fields in the same order, so adding a field means changing both.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FiltersItem(
    @SerializedName("id") val iD: Int? = null,
    @SerializedName("filter_id") val filterId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("sort_order") val sortOrder: Int? = null,
    @SerializedName("filter_key") val filterKey: String? = null,
    @SerializedName("filter_val") var filterVal: String? = null,
    @SerializedName("offer_count") val offerCount: String? = null,
    var isSelected: Boolean = false,
    var isChecked: Boolean = false
) : Parcelable {
    /**
     * Arguments mirror writeToParcel. A flag int comes before each nullable Int, so for iD = 5 the
     * parcel starts 1, 5, and for a null iD it starts with just 0 before filterId.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a flag int followed by the value
        if (iD == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iD)
        }
        parcel.writeString(filterId)
        parcel.writeString(name)
        // Same flag-then-value scheme as iD, which keeps the constructor's flag check at this
        // position aligned with what was written.
        if (sortOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sortOrder)
        }
        parcel.writeString(filterKey)
        parcel.writeString(filterVal)
        parcel.writeString(offerCount)
        // Booleans go out as 1 or 0, and the constructor treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FiltersItem> {
        override fun createFromParcel(parcel: Parcel): FiltersItem {
            return FiltersItem(parcel)
        }

        override fun newArray(size: Int): Array<FiltersItem?> {
            return arrayOfNulls(size)
        }
    }

}
