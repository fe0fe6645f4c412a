/*
 * Holds the result of a redemption request as Gson-mapped nullable fields: codes, a savings
 * figure, texts for the redemption and swipe flows, and two status flags. It moves between Android
 * components as a Parcelable. writeToParcel and ReferenceNoCreator.createFromParcel must walk the
 * nineteen properties in the same order. Strings go through writeString and readString, which
 * carry null themselves. The nullable Int and Boolean fields instead use a presence int (0 for
 * null, 1 for set) followed by the value, because Parcel has no write for a nullable primitive.
 */
package app.merchant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferenceNo(@SerializedName("redemption_code") var redemptionCode: String? = null,
                       @SerializedName("redemption_id") var redemptionId: Int? = null,
                       @SerializedName("is_redemption_already_made") var isRedemptionAlreadyMade: Boolean? = null,
                       @SerializedName("savings_estimates") var savingsEstimates: Int? = null,
                       @SerializedName("redemption_text_top") var redemptionTextTop: String? = null,
                       @SerializedName("redemption_text_bottom") var redemptionTextBottom: String? = null,
                       @SerializedName("redemption_code_text") var redemptionCodeText: String? = null,
                       @SerializedName("redemption_success_button_title") var redemptionSuccessButtonTitle: String? = null,
                       @SerializedName("is_already_swipped") var isAlreadySwipped: Boolean? = null,
                       @SerializedName("swipe_text_top") var swipeTextTop: String? = null,
                       @SerializedName("swipe_text_bottom") var swipeTextBottom: String? = null,
                       @SerializedName("swipe_step_1_title") var swipeStep1Title: String? = null,
                       @SerializedName("swipe_step_1_description") var swipeStep1Description: String? = null,
                       @SerializedName("swipe_step_2_title") var swipeStep2Title: String? = null,
                       @SerializedName("swipe_step_2_description") var swipeStep2Description: String? = null,
                       @SerializedName("swipe_apply_code_button_text") var swipeApplyCodeButtonText: String? = null,
                       @SerializedName("swipe_success_button_title") var swipeSuccessButtonTitle: String? = null,
                       @SerializedName("swipe_promo_code") var swipePromoCode: String? = null,
                       @SerializedName("swipe_url") var swipeUrl: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(redemptionCode)
        // A null value writes only the flag 0, which is one int. A set value writes 1 and then the
        // int, so redemptionId = 42 writes 1, 42. The reader depends on this, because it reads a
        // second int only when the flag is nonzero.
        if (redemptionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The !! is needed because a var property cannot be smart-cast after the null check.
            out.writeInt(redemptionId!!)
        }
        if (isRedemptionAlreadyMade == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans are stored as ints, true as 1 and false as 0. So isRedemptionAlreadyMade =
            // false writes 1, 0, and null writes just 0.
            out.writeInt(if (isRedemptionAlreadyMade!!) 1 else 0)
        }
        if (savingsEstimates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(savingsEstimates!!)
        }
        out.writeString(redemptionTextTop)
        out.writeString(redemptionTextBottom)
        out.writeString(redemptionCodeText)
        out.writeString(redemptionSuccessButtonTitle)
        // Uses the same flag scheme, placed between the four redemption texts and the swipe texts.
        // Moving it on one side only would shift every later read.
        if (isAlreadySwipped == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAlreadySwipped!!) 1 else 0)
        }
        out.writeString(swipeTextTop)
        out.writeString(swipeTextBottom)
        out.writeString(swipeStep1Title)
        out.writeString(swipeStep1Description)
        out.writeString(swipeStep2Title)
        out.writeString(swipeStep2Description)
        out.writeString(swipeApplyCodeButtonText)
        out.writeString(swipeSuccessButtonTitle)
        out.writeString(swipePromoCode)
        out.writeString(swipeUrl)
    }

    class ReferenceNoCreator : Parcelable.Creator<ReferenceNo> {
        override fun createFromParcel(parcel: Parcel): ReferenceNo {
            // Kotlin evaluates arguments left to right, which is what makes each read land on the
            // property in the matching position.
            return ReferenceNo(
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        // A zero flag means the writer stored null and no value follows, so
                        // nothing more is read for this argument.
                        null
                    } else {
                        // The flag was nonzero, so the next int is the stored redemptionId.
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Any nonzero stored int reads as true. The writer only ever writes 0 or 1
                        // here.
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Decodes isAlreadySwipped the same way. After it, the ten remaining
                        // readString calls fill swipeTextTop through swipeUrl in order.
                        parcel.readInt() != 0
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill when it unparcels a typed
         * array.
         */
        override fun newArray(size: Int): Array<ReferenceNo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferenceNo> = ReferenceNoCreator()
    }
}
