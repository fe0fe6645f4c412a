/*
 * Models one offer as Gson maps it from snake_case JSON keys, with every field nullable and
 * defaulting to null, and lets it travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the 21 properties in the same order, because a Parcel
 * is read back sequentially with no field names. Strings go straight through writeString and
 * readString, while each nullable Boolean or Int is preceded by an int presence flag. CREATOR is
 * the entry point the framework uses to rebuild instances.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy still cover all 21 properties even though toString is
 * overridden below.
 */
data class MerchantOffer(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("merlin_btn_title")
        val merlinBtnTitle: String? = null,
        @SerializedName("product_sku")
        val productSku: String? = null,
        @SerializedName("product_id")
        val productId: String? = null,
        @SerializedName("is_external_link_merlin")
        val isExternalLinkMerlin: Boolean? = null,
        @SerializedName("offer_expiry")
        val offerExpiry: String? = null,
        @SerializedName("outlet_id")
        val outletId: Int? = null,
        @SerializedName("offer_redemption_type")
        val offerRedemptionType: String? = null,
        @SerializedName("offer_description")
        val offerDescription: String? = null,
        @SerializedName("attachment_url")
        val attachmentUrl: String? = null,
        @SerializedName("in_store_cta_btn_text")
        val inStoreCtaBtnText: String? = null,
        @SerializedName("offer_icon")
        val offerIcon: String? = null,
        @SerializedName("merlin_url")
        val merlinUrl: String? = null,
        @SerializedName("terms_and_conditions")
        val termsAndConditions: String? = null,
        @SerializedName("offer_percentage")
        val offerPercentage: String? = null,
        @SerializedName("offer_name")
        val offerName: String? = null,
        @SerializedName("sso_offer_btn")
        val ssoOfferBtn: String? = null,
        @SerializedName("special_discount")
        val specialDiscount: String? = null,
        @SerializedName("discount_type")
        val discountType: String? = null,
        @SerializedName("is_special")
        val isSpecial: Boolean? = null,
        @SerializedName("is_sso")
        val isSSO: Boolean? = null
) : Parcelable {
    // Reads fields back in exactly the order writeToParcel wrote them; for a flagged value the
    // first readInt is the presence flag and only a nonzero flag triggers the second read, so a
    // null consumes one int and a value two.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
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
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(merlinBtnTitle)
        parcel.writeString(productSku)
        parcel.writeString(productId)
        // false is written as 1 then 0 and true as 1 then 1, so the reader can tell false apart
        // from null, which is a single 0.
        if (isExternalLinkMerlin == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (isExternalLinkMerlin) 1 else 0) }
        parcel.writeString(offerExpiry)
        // Example: outletId 42 writes 1 then 42, while null writes only 0.
        if (outletId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(outletId) }
        parcel.writeString(offerRedemptionType)
        parcel.writeString(offerDescription)
        parcel.writeString(attachmentUrl)
        parcel.writeString(inStoreCtaBtnText)
        parcel.writeString(offerIcon)
        parcel.writeString(merlinUrl)
        parcel.writeString(termsAndConditions)
        parcel.writeString(offerPercentage)
        parcel.writeString(offerName)
        parcel.writeString(ssoOfferBtn)
        parcel.writeString(specialDiscount)
        parcel.writeString(discountType)
        if (isSpecial == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (isSpecial) 1 else 0) }
        if (isSSO == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (isSSO) 1 else 0) }
    }

    // Zero tells the framework the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Labels the output MerchantOffersData and prints ssoOfferBtn under the name
    // ssoOfferCtaButton, which matters when searching logs.
    override fun toString(): String {
        return "MerchantOffersData(id=$id, " +
                "merlinBtnTitle=$merlinBtnTitle, " +
                "productSku=$productSku, " +
                "productId=$productId, " +
                "isExternalLinkMerlin=$isExternalLinkMerlin, " +
                "offerExpiry=$offerExpiry, " +
                "outletId=$outletId, " +
                "offerRedemptionType=$offerRedemptionType, " +
                "offerDescription=$offerDescription, " +
                "attachmentUrl=$attachmentUrl, " +
                "inStoreCtaBtnText=$inStoreCtaBtnText, " +
                "offerIcon=$offerIcon, " +
                "merlinUrl=$merlinUrl, " +
                "termsAndConditions=$termsAndConditions, " +
                "offerPercentage=$offerPercentage, " +
                "offerName=$offerName, " +
                "ssoOfferCtaButton=$ssoOfferBtn, " +
                "specialDiscount=$specialDiscount, " +
                "discountType=$discountType, " +
                "isSpecial=$isSpecial, " +
                "isSSO=$isSSO)"
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is what
    // Parcelable unmarshalling looks up.
    companion object CREATOR : Parcelable.Creator<MerchantOffer> {
        override fun createFromParcel(parcel: Parcel): MerchantOffer {
            return MerchantOffer(parcel)
        }

        /**
         * Returns an array of the requested size holding only nulls, for the caller to fill.
         */
        override fun newArray(size: Int): Array<MerchantOffer?> {
            return arrayOfNulls(size)
        }
    }

}
