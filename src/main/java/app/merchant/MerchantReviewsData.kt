/*
 * Groups a review summary (title, total rating count, average score and the list of individual
 * MerchantRating entries) as Gson maps it from JSON, and as a Parcelable for handing between
 * components. writeToParcel emits the title, then a presence flag and value for each of the two
 * nullable numbers, then a flag, a count and each nested MerchantRating written inline. The
 * creator reads the same sequence back and rebuilds each entry through MerchantRating.CREATOR. The
 * nested layout therefore depends on MerchantRating's own writer and reader staying matched.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MerchantReviewsData(
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("total_ratings")
    private var totalRatings: Int? = null,
    @SerializedName("ratings_avg")
    private var ratingsAvg: Double? = null,
    @SerializedName("merchant_ratings")
    private var merchantRatings: List<MerchantRating>? = null
) : Parcelable {
    fun getMerchantRatings(): List<MerchantRating>? {
        return this.merchantRatings
    }

    fun getRatingsAvg(): Double? {
        return this.ratingsAvg
    }

    fun getTotalRatings(): Int? {
        return this.totalRatings
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * merchantRatings is compared with List equality, which walks both lists in order and uses
     * MerchantRating.equals on each pair.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is MerchantReviewsData) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (totalRatings != other.totalRatings) {
                return false
            }
            if (ratingsAvg != other.ratingsAvg) {
                return false
            }
            if (merchantRatings != other.merchantRatings) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val title1 = this.title
        var result = if (title1 != null) title1.hashCode() else 0
        result = result * 31 + if (this.totalRatings != null) this.totalRatings!!.hashCode() else 0
        result = result * 31 + if (this.ratingsAvg != null) this.ratingsAvg!!.hashCode() else 0
        return result * 31 + if (this.merchantRatings != null) this.merchantRatings!!.hashCode() else 0
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("MerchantReviewsData(title=").append(this.title).append(", totalRatings=")
            .append(this.totalRatings)
        sb.append(", ratingsAvg=").append(this.ratingsAvg).append(", merchantRatings=")
            .append(this.merchantRatings).append(')')
        return sb.toString()
    }

    /**
     * Nested ratings go in without any class name, so the reader has to know their type; for a
     * list of two the tail is 1, 2, then the fields of each rating in turn.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        val totalRatings1 = this.totalRatings
        if (totalRatings1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalRatings1)
        }
        val ratingsAvg1 = this.ratingsAvg
        if (ratingsAvg1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(ratingsAvg1)
        }
        val merchantRatings1 = this.merchantRatings
        if (merchantRatings1 == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        out.writeInt(merchantRatings1.size)
        for (merchantRatings2 in merchantRatings1) {
            merchantRatings2.writeToParcel(out, flags)
        }
    }

    class MerchantReviewsDataCreator : Parcelable.Creator<MerchantReviewsData> {

        override fun createFromParcel(parcel: Parcel): MerchantReviewsData {
            val readString = parcel.readString()
            val readInt = parcel.readInt()
            // The count is read only when its flag is non-zero; reading it unconditionally would
            // shift every later value in the parcel.
            val readInt2 = if (readInt == 0) null else parcel.readInt()
            val readInt3 = parcel.readInt()
            val readDouble = if (readInt3 == 0) null else parcel.readDouble()
            // Stays null when the list flag is 0, so a null list comes back as null rather than
            // empty, while an empty list is written as 1, 0 and comes back empty.
            var obj: ArrayList<MerchantRating>? = null
            val i = parcel.readInt()
            if (i != 0) {
                val readInt4 = parcel.readInt()
                obj = ArrayList(readInt4)
                for (i2 in 0 until readInt4) {
                    obj.add(MerchantRating.CREATOR.createFromParcel(parcel))
                }
            }
            return MerchantReviewsData(readString, readInt2, readDouble, obj)
        }

        override fun newArray(size: Int): Array<MerchantReviewsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantReviewsData> = MerchantReviewsDataCreator()
    }
}
