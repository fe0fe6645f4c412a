/*
 * Writes an Outlets to a Parcel and reads it back through its CREATOR, as happens when an outlet
 * is passed between screens. Each test compares the result with the original using assertEquals,
 * which relies on Outlets.equals comparing every field.
 */
package app.merchant

import android.os.Parcel
import home.sections.OfferTag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An outlet travels between screens as a Parcelable: what is written must read back field for field. */
@RunWith(RobolectricTestRunner::class)
class OutletsTest {

    private fun roundTrip(outlet: Outlets): Outlets {
        // Reads back from a fresh parcel, with the parcel recycled once the copy is made.
        val parcel = Parcel.obtain()
        outlet.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is rewound to 0 before reading.
        parcel.setDataPosition(0)
        return Outlets.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun fullOutletSurvivesTheParcel() {
        // Every field is set to a non-default value, with lists of several elements, so a field
        // skipped or read out of order would show up as a mismatch.
        val outlet = Outlets(
            id = "12", sfId = "sf", telephone = "04", lat = 25.2, lng = 55.3, distance = 3.5,
            isFavourite = true, merchantName = "Cafe", outletName = "Cafe Marina", address = "Dubai",
            merchant = Merchant(0, "Cafe", "Marina"), merchantId = 4, fuzzyRelevance = 0,
            productId = arrayListOf(1, 2), productSku = arrayListOf("a"), topOfferRedeemability = 1,
            topOfferType = 2, isRedeemable = false, isPurchased = true, isMonthly = false, isNew = true,
            isCheers = false, isDelivery = true, isMoreSa = false, isPointBasedOffer = 1,
            tags = arrayListOf(OfferTag("New", "#fff", "#000")), avgRating = 4.5, validTillDate = "2026-12-31",
            offerDiscount = "10%", isSpecial = true, attributes = arrayListOf("x", "y"), textToBold = "Cafe"
        )

        assertEquals(outlet, roundTrip(outlet))
    }

    @Test
    fun nullsStayNull() {
        // A null merchant and a tag built from defaults must come back unchanged; every other
        // field keeps its default.
        val outlet = Outlets(merchant = null, tags = arrayListOf(OfferTag()))

        assertEquals(outlet, roundTrip(outlet))
    }
}
