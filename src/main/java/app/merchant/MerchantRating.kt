/*
 * Holds one merchant rating entry, made of a numeric score, comment, creation time, profile image
 * and name, filled from JSON keys by Gson's SerializedName mapping and passed between Android
 * components as a Parcelable. writeToParcel and MerchantRatingCreator must stay in lockstep. The
 * nullable Int goes out as a presence flag followed by the value, then the four strings follow in
 * declaration order, and the creator reads them back in that same order. equals and hashCode both
 * use all five fields.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MerchantRating(
    @SerializedName("rating")
    private var rating: Int? = null,
    @SerializedName("comment")
    private var comment: String? = null,
    @SerializedName("created_at")
    private var createdAt: String? = null,
    @SerializedName("profile_image")
    private var profileImage: String? = null,
    @SerializedName("name")
    private var name: String? = null
) : Parcelable {
    fun getComment(): String? {
        return this.comment
    }

    fun getCreatedAt(): String? {
        return this.createdAt
    }

    fun getName(): String? {
        return this.name
    }

    fun getProfileImage(): String? {
        return this.profileImage
    }

    /**
     * Zero tells Android the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getRating(): Int? {
        return this.rating
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is MerchantRating) {
                return false
            }
            if (rating != other.rating) {
                return false
            }
            if (comment != other.comment) {
                return false
            }
            if (createdAt != other.createdAt) {
                return false
            }
            if (profileImage != other.profileImage) {
                return false
            }
            if (name != other.name) {
                return false
            }
        }
        return true
    }

    /**
     * Uses the usual 31-multiplier chain, with 0 for a null field; for example, rating 4 with
     * every string null gives 4*31^4 = 3694084.
     */
    override fun hashCode(): Int {
        val rating1 = this.rating
        var result = if (rating1 != null) rating1.hashCode() else 0
        result = result * 31 + if (this.comment != null) this.comment!!.hashCode() else 0
        result = result * 31 + if (this.createdAt != null) this.createdAt!!.hashCode() else 0
        result = result * 31 + if (this.profileImage != null) this.profileImage!!.hashCode() else 0
        return result * 31 + if (this.name != null) this.name!!.hashCode() else 0
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("MerchantRatings(rating=").append(this.rating).append(", comment=")
            .append(this.comment)
        sb.append(", createdAt=").append(this.createdAt).append(", profileImage=")
            .append(this.profileImage)
        sb.append(", name=").append(this.name).append(')')
        return sb.toString()
    }

    /**
     * A null rating is written as a single 0 and a present one as 1 and then the value, so rating
     * 4 becomes 1, 4. writeString handles null strings itself, so the string fields need no flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val i = this.rating
        if (i == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(i)
        }
        out.writeString(this.comment)
        out.writeString(this.createdAt)
        out.writeString(this.profileImage)
        out.writeString(this.name)
    }

    class MerchantRatingCreator : Parcelable.Creator<MerchantRating> {

        /**
         * Kotlin evaluates constructor arguments left to right, so the flag is read first and the
         * rating is read only when the flag is non-zero, matching writeToParcel's order.
         */
        override fun createFromParcel(parcel: Parcel): MerchantRating {
            return MerchantRating(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MerchantRating?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantRating> = MerchantRatingCreator()
    }
}
