/*
 * Models one filter section that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Each nullable number and the filters
 * list is preceded by an int presence marker. filterSelectedCount has no default in the parcel and
 * is always written last.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FiltersSection(
        @SerializedName("title") var title: String? = null,
        @SerializedName("id") var id: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("sort_order") var sortOrder: Int? = null,
        @SerializedName("from_range") var fromRange: Float? = null,
        @SerializedName("to_range") var toRange: Float? = null,
        @SerializedName("filters") var filters: ArrayList<FiltersItem>? = null,
        var filterSelectedCount: Int = 0
) : Parcelable {
    // Nullable values are preceded by a marker: 0 for null, 1 when a value follows
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else {
                // The item count comes before the items. Each item is rebuilt by
                // FiltersItem.CREATOR, which must read exactly what FiltersItem.writeToParcel
                // writes, or every field after the list is read from the wrong position.
                val size = parcel.readInt()
                ArrayList<FiltersItem>(size).apply {
                    repeat(size) { add(FiltersItem.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(id)
        parcel.writeString(type)
        // The mutable property is copied into a local so that the null check smart-casts it.
        // Kotlin does not smart-cast a var property.
        val sortOrder = sortOrder
        if (sortOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sortOrder)
        }
        val fromRange = fromRange
        if (fromRange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(fromRange)
        }
        val toRange = toRange
        if (toRange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(toRange)
        }
        val filters = filters
        if (filters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a list of 3 items writes 1, then 3, then the three items. An empty list
            // writes 1, then 0, and reads back as an empty list rather than null.
            parcel.writeInt(filters.size)
            for (item in filters) {
                item.writeToParcel(parcel, flags)
            }
        }
        // This matches the final readInt in the parcel constructor.
        parcel.writeInt(filterSelectedCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static CREATOR field that Android requires on every
     * Parcelable class.
     */
    companion object CREATOR : Parcelable.Creator<FiltersSection> {
        override fun createFromParcel(parcel: Parcel): FiltersSection {
            return FiltersSection(parcel)
        }

        override fun newArray(size: Int): Array<FiltersSection?> {
            return arrayOfNulls(size)
        }
    }
}
