/*
 * A single callback for a tap on a featured deal, passing the tapped card view with the deal.
 */
package alraro.esaad.ae.esaad_alraro.common.listener;

import androidx.cardview.widget.CardView;

import alraro.esaad.ae.esaad_alraro.data.model.FeaturedDeal;

/** A tap on a featured deal card (also imported as interfaces.listener.DealClickListener). */
public interface DealClickListener {
    void onDealClick(FeaturedDeal deal, CardView card);
}
