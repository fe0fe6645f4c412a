/*
 * Models one outlet with contact details, coordinates, a favourite flag, its offers and outlet
 * images, filled by Gson from JSON and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must follow the same field order; nullable numbers and
 * Booleans carry an int presence flag, and the offers list is written as a flag, a count and each
 * MerchantOffer's own parcel form. isFavourite and isChecked are mutable, so a parcel captures
 * their values at the moment it is written.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MerchantOutlet(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("telephone")
        val telephone: String? = null,
        @SerializedName("outlet_email")
        val email: String? = null,
        @SerializedName("landline_no")
        val landlineNo: String? = null,
        @SerializedName("lat")
        val lat: Double? = null,
        @SerializedName("lng")
        val lng: Double? = null,
        @SerializedName("redemption_pin")
        val redemptionPin: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("address")
        val address: String? = null,
        @SerializedName("neighborhood")
        val neighborhood: String? = null,
        @SerializedName("is_favourite")
        var isFavourite: Boolean? = null,
        @SerializedName("distance")
        val distance: Int? = null,
        @SerializedName("offers")
        val offers: ArrayList<MerchantOffer>? = null,
        @SerializedName("outlet_images")
        val outletImages: ArrayList<String>,
        var isChecked: Boolean = false
) : Parcelable {
    /**
     * Each flagged read consumes the flag first; a zero flag yields null without reading the
     * value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else arrayListOf<MerchantOffer>().apply {
                // Example: two offers were written as 1, 2, then both offers' fields; an empty
                // list as 1, 0, which comes back as an empty list rather than null.
                val count = parcel.readInt()
                // Delegates to MerchantOffer's Parcel constructor, which consumes exactly the
                // values that writeToParcel emitted for one offer.
                repeat(count) { add(MerchantOffer.createFromParcel(parcel)) }
            },
            parcel.createStringArrayList() as ArrayList<String>,
            parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(telephone)
        parcel.writeString(email)
        parcel.writeString(landlineNo)
        if (lat == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(lat) }
        if (lng == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(lng) }
        parcel.writeString(redemptionPin)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(neighborhood)
        // isFavourite is a var, so it cannot be smart-cast to Boolean here; comparing with true
        // maps the non-null value to 1 or 0.
        if (isFavourite == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (isFavourite == true) 1 else 0) }
        if (distance == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(distance) }
        // Writes each offer inline through its own writeToParcel rather than as a typed list,
        // matching the count-and-repeat read in the constructor.
        if (offers == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(offers.size); offers.forEach { it.writeToParcel(parcel, flags) } }
        // Read back with createStringArrayList in the constructor.
        parcel.writeStringList(outletImages)
        // isChecked is non-nullable, so it gets a plain 0 or 1 with no presence flag.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MerchantDetailsOutlets(id=$id, " +
                "telephone=$telephone, " +
                "email=$email, " +
                "landlineNo=$landlineNo, " +
                "lat=$lat, " +
                "lng=$lng, " +
                "redemptionPin=$redemptionPin, " +
                "name=$name, " +
                "address=$address, " +
                "neighborhood=$neighborhood, " +
                "isFavourite=$isFavourite, " +
                "distance=$distance, " +
                "offers=$offers, " +
                "outletImages=$outletImages, " +
                "isChecked=$isChecked)"
    }

    /**
     * Exposes the static CREATOR field the framework uses to unmarshal outlets.
     */
    companion object CREATOR : Parcelable.Creator<MerchantOutlet> {
        override fun createFromParcel(parcel: Parcel): MerchantOutlet {
            return MerchantOutlet(parcel)
        }

        override fun newArray(size: Int): Array<MerchantOutlet?> {
            return arrayOfNulls(size)
        }
    }
}
