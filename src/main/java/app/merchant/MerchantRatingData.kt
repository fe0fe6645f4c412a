/*
 * Carries a title, a description and a nullable flag for whether a rating has been added, mapped
 * from JSON by Gson and passed as a Parcelable. The two strings are written and read first, then
 * the Boolean as a presence marker plus a 1/0 value, and the creator must read in exactly this
 * order.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MerchantRatingData(
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("description")
    private var description: String? = null,
    @SerializedName("rating_added")
    private var ratingAdded: Boolean? = null
) : Parcelable {
    fun getDescription(): String? {
        return this.description
    }

    fun getTitle(): String? {
        return this.title
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All three fields take part, including ratingAdded, which has no getter.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is MerchantRatingData) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (description != other.description) {
                return false
            }
            if (ratingAdded != other.ratingAdded) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val title1 = this.title
        var result = if (title1 != null) title1.hashCode() else 0
        result = result * 31 + if (this.description != null) this.description!!.hashCode() else 0
        result = result * 31 + if (this.ratingAdded != null) this.ratingAdded!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "MerchantRatingData(title=" + this.title + ", desc=" + this.description + ", ratingAdded=" + this.ratingAdded + ")"
    }

    /**
     * ratingAdded uses up to two ints: null writes 0, true writes 1, 1 and false writes 1, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.description)
        val bool = this.ratingAdded
        if (bool == null) {
            out.writeInt(0)
            return
        }
        out.writeInt(1)
        out.writeInt(if (bool) 1 else 0)
    }

    class MerchantRatingDataCreator : Parcelable.Creator<MerchantRatingData> {

        /**
         * After the two strings, the third argument reads the presence flag and, only if it is
         * non-zero, a second int that becomes true when non-zero; arguments are evaluated left to
         * right, so this follows the write order.
         */
        override fun createFromParcel(parcel: Parcel): MerchantRatingData {
            return MerchantRatingData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MerchantRatingData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantRatingData> = MerchantRatingDataCreator()
    }
}
