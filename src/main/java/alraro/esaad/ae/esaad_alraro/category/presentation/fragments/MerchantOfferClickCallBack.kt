/*
 * An offer-click callback that passes the source screen and the clicked offer unchanged to
 * callBackOfferClick on the merchant detail fragment.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import app.merchant.MerchantOffer as MerchantOffersData

class MerchantOfferClickCallBack(
    private val fragment: MerchantDetailFragment,
) : (String, MerchantOffersData) -> Unit {

    override fun invoke(sourceScreen: String, item: MerchantOffersData) {
        fragment.callBackOfferClick(sourceScreen, item)
    }
}
