/*
 * Pairs a star count with a mutable selection flag and writes both into a Parcel as two ints.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable

data class CustomRatingStars(
    val star: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * The flag comes back from an int, and any nonzero value counts as selected. This matches
     * writeToParcel, which writes 1 for true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(star)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomRatingStars> {
        override fun createFromParcel(parcel: Parcel): CustomRatingStars {
            return CustomRatingStars(parcel)
        }

        override fun newArray(size: Int): Array<CustomRatingStars?> {
            return arrayOfNulls(size)
        }
    }

}
