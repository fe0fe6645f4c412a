/*
 * Shows merchant offers in a RecyclerView. Each row is inflated from the offer layout and bound by
 * a holder that also gets the click callback, which reports a string along with the offer it
 * belongs to.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.merchant.MerchantOffer
import app.ui.binding.OfferBinding
import ui.adapters.OfferViewHolder

class OfferAdapter(
    context: Context,
    private val onOfferClick: (String, MerchantOffer) -> Unit
) : BaseListAdapter<MerchantOffer>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfferViewHolder(binding, onOfferClick)
    }

    /**
     * The holder receives the whole list plus the position and picks out its own offer, so the
     * cast relies on OfferViewHolder being a BaseViewHolder of MerchantOffer.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<MerchantOffer>).bind(position, items)
    }
}
