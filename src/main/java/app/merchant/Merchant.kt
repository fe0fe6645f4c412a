/*
 * Holds a merchant's id and names, filled by Gson from JSON keys and parcelable for Android. The
 * parcel layout is a presence marker and the id, then name, then nameForOutlet. The parcel
 * constructor and writeToParcel must keep this same order.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Merchant(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("name_for_outlet") var nameForOutlet: String? = null
) : Parcelable {
    // The id is preceded by a marker: 0 for null, 1 when a value follows
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is copied to a local so the null check smart-casts it. A null id writes
        // only the 0 marker.
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(nameForOutlet)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This is the static CREATOR field that Android uses to rebuild Merchant instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Merchant> {
        override fun createFromParcel(parcel: Parcel): Merchant {
            return Merchant(parcel)
        }

        override fun newArray(size: Int): Array<Merchant?> {
            return arrayOfNulls(size)
        }
    }
}
