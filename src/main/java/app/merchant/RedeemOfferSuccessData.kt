/*
 * Wraps a single ReferenceNo parsed by Gson from the referenceNo key, with equality and hashing
 * delegated to that value.
 */
package app.merchant

import com.google.gson.annotations.SerializedName

/**
 * The default builds a fresh ReferenceNo, so an instance made without arguments has a non-null
 * reference.
 */
class RedeemOfferSuccessData(
    @SerializedName("referenceNo")
    private var referenceNo: ReferenceNo? = ReferenceNo()
) {

    fun getReferenceNo(): ReferenceNo? {
        return this.referenceNo
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is RedeemOfferSuccessData && referenceNo == other.referenceNo
        }
        return true
    }

    override fun hashCode(): Int {
        val referenceNo1 = this.referenceNo
        return referenceNo1?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RedeemOfferSuccessData(referenceNo=" + this.referenceNo + ")"
    }
}
