/*
 * The callbacks a banner card sends to its host: a tap with the card view, a favourite toggle with
 * its list position, and the location and call buttons.
 */
package alraro.esaad.ae.esaad_alraro.common.listener;

import androidx.cardview.widget.CardView;

import alraro.esaad.ae.esaad_alraro.data.model.BannerDeal;

/** The actions of a home banner card (BannerDealsAdapter; also imported as listener.deal.BannerDealListener). */
public interface BannerDealListener {

    void onDealClicked(BannerDeal deal, CardView card);

    void onFavouriteClicked(BannerDeal deal, int position);

    void onLocationClicked(BannerDeal deal);

    void onCallClicked(BannerDeal deal);
}
