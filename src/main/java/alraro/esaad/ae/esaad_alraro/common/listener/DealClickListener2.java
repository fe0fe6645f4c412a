/*
 * The same single-tap callback as DealClickListener, but for NewDeal cards, with the tapped card.
 */
package alraro.esaad.ae.esaad_alraro.common.listener;

import androidx.cardview.widget.CardView;

import alraro.esaad.ae.esaad_alraro.data.model.NewDeal;

/** A tap on a new deal card (also imported as callback.listener.DealClickListener2). */
public interface DealClickListener2 {
    void onDealClick(NewDeal deal, CardView card);
}
