/*
 * Holds a total record count and a limit from JSON via Gson and passes them as a Parcelable, each
 * nullable Int written as a presence flag followed by its value.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Pagination(
    @SerializedName("total_records")
    private var totalRecords: Int? = null,
    @SerializedName("limit")
    private var limit: Int? = null
) : Parcelable {
    fun getTotalRecords(): Int? {
        return this.totalRecords
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is Pagination) {
                return false
            }
            if (totalRecords != other.totalRecords) {
                return false
            }
            if (limit != other.limit) {
                return false
            }
        }
        return true
    }

    /**
     * For example, totalRecords 25 and limit 10 give 25*31 + 10 = 785; a null field contributes 0,
     * so Pagination() hashes to 0.
     */
    override fun hashCode(): Int {
        val totalRecords1 = this.totalRecords
        return ((if (totalRecords1 != null) totalRecords1.hashCode() else 0) * 31) + (if (this.limit != null) this.limit!!.hashCode() else 0)
    }

    override fun toString(): String {
        return "Pagination(totalRecords=" + this.totalRecords + ", limit=" + this.limit + ")"
    }

    /**
     * With both fields present, 25 and 10 are written as 1, 25, 1, 10; with both null, just 0, 0
     * is written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val i = this.totalRecords
        if (i == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(i)
        }
        val i2 = this.limit
        if (i2 == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        out.writeInt(i2)
    }

    class PaginationCreator : Parcelable.Creator<Pagination> {

        override fun createFromParcel(parcel: Parcel): Pagination {
            // Arguments run left to right, so the first flag and value fill totalRecords and the
            // second pair fills limit; the two conditions are written in opposite form but behave
            // the same.
            return Pagination(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Pagination?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pagination> = PaginationCreator()
    }
}
