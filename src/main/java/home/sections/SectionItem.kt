/*
 * Models one offer or outlet card in a section, filled by Gson from JSON and made Parcelable.
 * writeToParcel and the Parcel constructor must walk the fields in the same order. Nullable
 * numbers, booleans and the tag list carry a leading presence int, and each OfferTag is written
 * and read by its own Parcel code.
 */
package home.sections

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * isFavourite and isExpanded are mutable, and data-class equals and hashCode use them, so changing
 * either changes the item's equality and hash.
 */
data class SectionItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("outlet_name")
    val outletName: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("valid_till_date")
    val validTillDate: String? = null,
    @SerializedName("publish_date")
    val publishDate: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("is_favourite")
    var isFavourite: Boolean? = null,
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("is_external_link")
    val isExternalLink: Int? = null,
    @SerializedName("avg_rating")
    val avgRating: Double? = null,
    @SerializedName("merchant_id")
    val merchantId: String? = null,
    @SerializedName("outlet_id")
    val outletId: String? = null,
    @SerializedName("tags")
    val tags: ArrayList<OfferTag>? = null,
    @SerializedName("is_special")
    val isSpecial: Boolean? = null,
    var isExpanded: Boolean = false
) : Parcelable {
    // Nullable values are preceded by an int flag: 0 for null, 1 when the value follows.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            // A 0 presence flag means tags was null when written, not empty.
            null
        } else {
            // The count is written before the entries; an empty list arrives as flag 1 and size 0,
            // and is read back as an empty list.
            val size = parcel.readInt()
            val list = ArrayList<OfferTag>(size)
            for (index in 0 until size) {
                // Each tag reads exactly three strings, leaving the Parcel at the next tag or at
                // isSpecial.
                list.add(OfferTag.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Any reordering here must be mirrored in the constructor, or every later read shifts. For
     * example, isFavourite true writes 1 then 1, while null writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeString(outletName)
        parcel.writeString(address)
        parcel.writeString(description)
        parcel.writeString(validTillDate)
        parcel.writeString(publishDate)
        parcel.writeString(status)
        // The local copy lets the mutable property smart-cast to non-null.
        val isFavourite = this.isFavourite
        if (isFavourite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavourite) 1 else 0)
        }
        // A distance of 2.5 writes int 1, then double 2.5.
        val distance = this.distance
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        parcel.writeString(deeplink)
        // It is written as a raw Int, so values other than 0 or 1 survive the round trip.
        val isExternalLink = this.isExternalLink
        if (isExternalLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isExternalLink)
        }
        val avgRating = this.avgRating
        if (avgRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(avgRating)
        }
        parcel.writeString(merchantId)
        parcel.writeString(outletId)
        // Two tags write 1, then 2, then six strings, which the constructor reads back with the
        // same loop.
        val tags = this.tags
        if (tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            for (tag in tags) {
                // OfferTag ignores the flags passed to it.
                tag.writeToParcel(parcel, flags)
            }
        }
        val isSpecial = this.isSpecial
        if (isSpecial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSpecial) 1 else 0)
        }
        // Non-null, so a bare 1 or 0 is written with no flag; it must stay last because the
        // constructor reads it last.
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    /**
     * No field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists every field, including the tags, whose entries print through OfferTag.toString.
     */
    override fun toString(): String {
        return StringBuilder().append("SectionItems(id=").append(this.id).append(", imageUrl=").append(
            this.imageUrl
        ).append(", title=").append(
            this.title
        ).append(", outletName=").append(this.outletName).append(", address=").append(this.address).append(
            ", description="
        ).append(this.description).append(", validTillDate=").append(this.validTillDate).append(
            ", publishDate="
        ).append(this.publishDate).append(", status=").append(this.status).append(
            ", isFavourite="
        ).append(this.isFavourite).append(", distance=").append(this.distance).append(", deeplink=").append(
            this.deeplink
        ).append(", isExternalLink=").append(this.isExternalLink).append(", avgRating=").append(
            this.avgRating
        ).append(", merchantId=").append(
            this.merchantId
        ).append(", outletId=").append(this.outletId).append(", tags=").append(this.tags).append(
            ", isSpecial="
        ).append(this.isSpecial).append(", isExpanded=").append(this.isExpanded).append(')').toString()
    }

    /**
     * Android looks up this CREATOR to rebuild items from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SectionItem> {
        override fun createFromParcel(parcel: Parcel): SectionItem {
            return SectionItem(parcel)
        }

        /**
         * Returns an all-null array of the requested size, which the framework fills when reading
         * typed arrays.
         */
        override fun newArray(size: Int): Array<SectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
