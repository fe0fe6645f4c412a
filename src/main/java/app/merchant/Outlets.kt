/*
 * Holds one outlet record as Gson fills it from JSON, with each field mapped from its snake_case
 * key by @SerializedName, and lets the record be passed between Android components as a
 * Parcelable. Most fields are nullable so that absent JSON keys stay null, while the lists default
 * to empty and textToBold defaults to an empty string. writeToParcel flattens the fields in
 * declaration order, and the Parcel constructor reads them back in exactly that order, so the two
 * must change together. The CREATOR companion is how Android rebuilds instances from a parcel.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import home.sections.OfferTag

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter, including the
 * mutable isFavourite and textToBold. Changing either after the object is stored as a map key or
 * set element changes its hash.
 */
data class Outlets(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("sfId")
    val sfId: String? = null,

    @SerializedName("telephone")
    val telephone: String? = null,

    @SerializedName("lat")
    val lat: Double? = null,

    @SerializedName("lng")
    val lng: Double? = null,

    @SerializedName("neighborhood")
    val neighborhood: String? = null,

    @SerializedName("human_location")
    val humanLocation: String? = null,


    @SerializedName("mobile_marker_icon")
    val categoryIcon:String? = null,

    @SerializedName("distance")
    val distance: Double? = null,

    @SerializedName("merchant_logo_url")
    val merchantLogoUrl:String? = null,

    @SerializedName("merchant_logo_small_url")
    val merchantLogoSmallUrl: String? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("merchant_photo_small_url")
    val merchantPhotoSmallUrl: String? = null,

    @SerializedName("is_favourite")
    var isFavourite: Boolean? = null,

    @SerializedName("merchant_name")
    val merchantName: String? = null,

    @SerializedName("name")
    val outletName: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("merchant")
    val merchant: Merchant? = Merchant(),
    @SerializedName("merchant_id")
    val merchantId: Int? = null,

    @SerializedName("fuzzy_relevance")
    val fuzzyRelevance: Int? = null,

    @SerializedName("product_id")
    val productId: ArrayList<Int> = arrayListOf(),

    @SerializedName("product_sku")
    val productSku: ArrayList<String> = arrayListOf(),

    @SerializedName("top_offer_redeemability")
    val topOfferRedeemability: Int? = null,

    @SerializedName("top_offer_type")
    val topOfferType: Int? = null,

    @SerializedName("is_redeemable")
    val isRedeemable: Boolean? = null,

    @SerializedName("is_purchased")
    val isPurchased: Boolean? = null,

    @SerializedName("is_monthly")
    val isMonthly: Boolean? = null,

    @SerializedName("is_new")
    val isNew: Boolean? = null,

    @SerializedName("is_cheers")
    val isCheers: Boolean? = null,

    @SerializedName("is_delivery")
    val isDelivery: Boolean? = null,

    @SerializedName("is_more_sa")
    val isMoreSa: Boolean? = null,

    @SerializedName("is_point_based_offer")
    val isPointBasedOffer: Int? = null,

    @SerializedName("locked_image_url")
    val lockedImageUrl: String? = null,

    @SerializedName("tags")
    val tags: ArrayList<OfferTag> = arrayListOf(),

    @SerializedName("avg_rating")
    val avgRating: Double? = null,

    @SerializedName("valid_till_date")
    val validTillDate: String? = null,

    @SerializedName("offer_discount")
    val offerDiscount: String? = null,

    @SerializedName("is_special")
    val isSpecial: Boolean? = null,

    @SerializedName("attributes")
    val attributes:ArrayList<String> = arrayListOf(),

    var textToBold: String = ""

): Parcelable {
    /** The outlet's id, under the name the favourites list and its adapter use. */
    val outletId: String? get() = id

    // Rebuilds an outlet from a parcel written by writeToParcel, reading each argument by
    // position. A nullable number is a presence int followed by the value: for lat, 0 gives null,
    // while 1 then a double gives that double. A nullable boolean takes two ints, so 1,0 reads
    // back as false and a lone 0 as null. A null merchant comes back as null, not as the default
    // Merchant().
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Merchant.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        arrayListOf<Int>().apply {
            // The range's upper bound calls readInt once, for the count, before the body reads
            // that many ints. Writing [5, 9] produces 2, 5, 9, which reads back as [5, 9].
            for (i in 0 until parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        parcel.createStringArrayList() ?: arrayListOf(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        arrayListOf<OfferTag>().apply {
            // This uses the same count-then-items layout as productId. Each tag is read by
            // OfferTag's creator straight from this parcel, so the bytes must be what
            // OfferTag.writeToParcel wrote.
            for (i in 0 until parcel.readInt()) {
                add(OfferTag.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.createStringArrayList() ?: arrayListOf(),
        parcel.readString().orEmpty()
    )

    // Writes every field in the same order the Parcel constructor reads them. Adding, removing or
    // reordering a field here without mirroring it there shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(id)
        parcel.writeString(sfId)
        parcel.writeString(telephone)
        // A nullable double gets a presence int first, 0 for null or 1 followed by the value,
        // because writeDouble cannot encode null.
        if (lat == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        if (lng == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        parcel.writeString(neighborhood)
        parcel.writeString(humanLocation)
        parcel.writeString(categoryIcon)
        if (distance == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        parcel.writeString(merchantLogoUrl)
        parcel.writeString(merchantLogoSmallUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(merchantPhotoSmallUrl)
        // isFavourite is a var, so Kotlin cannot smart-cast it to non-null after the check.
        // Comparing with true yields a plain Boolean to encode as 1 or 0.
        if (isFavourite == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(if (isFavourite==true) 1 else 0)
        }
        parcel.writeString(merchantName)
        parcel.writeString(outletName)
        parcel.writeString(address)
        // The merchant is written inline after its presence flag, so its own parcel layout sits
        // between address and merchantId.
        if (merchant == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            merchant.writeToParcel(parcel, flags)
        }
        if (merchantId == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(merchantId)
        }
        if (fuzzyRelevance == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(fuzzyRelevance)
        }
        // Written as a size and then each int, matching the explicit loop in the constructor.
        parcel.writeInt(productId.size)
        for (item in productId) {
            parcel.writeInt(item)
        }
        // writeStringList pairs with createStringArrayList in the constructor; the elvis there
        // only guards against a null result.
        parcel.writeStringList(productSku)
        if (topOfferRedeemability == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(topOfferRedeemability)
        }
        if (topOfferType == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(topOfferType)
        }
        // Each remaining nullable boolean uses two ints: the presence flag, then 1 for true or 0
        // for false.
        if (isRedeemable == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRedeemable) 1 else 0)
        }
        if (isPurchased == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPurchased) 1 else 0)
        }

        if (isMonthly == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMonthly) 1 else 0)
        }
        if (isNew == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNew) 1 else 0)
        }

        if (isCheers == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCheers) 1 else 0)
        }

        if (isDelivery == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDelivery) 1 else 0)
        }

        if (isMoreSa == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMoreSa) 1 else 0)
        }
        // isPointBasedOffer is an Int?, so the flag is followed by the raw value rather than a 1/0
        // conversion, and the constructor reads it back with a plain readInt.
        if (isPointBasedOffer == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(isPointBasedOffer)
        }
        parcel.writeString(lockedImageUrl)
        // The tag count goes first because the constructor needs it to know how many OfferTag
        // records to read.
        parcel.writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(parcel, flags)
        }
        if (avgRating == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(avgRating)
        }
        parcel.writeString(validTillDate)
        parcel.writeString(offerDiscount)
        if (isSpecial == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSpecial) 1 else 0)
        }
        parcel.writeStringList(attributes)
        // textToBold is always written as a string. The constructor's orEmpty keeps the property
        // non-null even if a null string is read.
        parcel.writeString(textToBold)

    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // unparcel Outlets, including inside lists and bundles.
    companion object CREATOR : Parcelable.Creator<Outlets> {
        override fun createFromParcel(parcel: Parcel): Outlets {
            return Outlets(parcel)
        }

        /**
         * Used when Android unparcels arrays of outlets; every slot starts null until the caller
         * fills it.
         */
        override fun newArray(size: Int): Array<Outlets?> {
            return arrayOfNulls(size)
        }
    }


}
