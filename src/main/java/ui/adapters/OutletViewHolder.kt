/*
 * Binds one outlet card: its image, name, address, a rating shown only when positive, and a
 * distance shown only when GPS is on and a distance exists. It also fills a nested tag list
 * through a new InfoOutletAdapter. Clicking the card reports OUTLET_CLICK with the outlet. Last,
 * the name is re-rendered with outlet.textToBold in bold and highlighted in green, so that part of
 * the name stands out.
 */
package ui.adapters

import android.view.View
import app.common.BaseViewHolder
import app.merchant.Outlets as Outlet
import app.ui.binding.OutletItemBinding
import app.ui.util.applyTextColor
import app.ui.util.isGpsEnabled
import util.loadImageWithDefaults
import app.ui.util.setHighlightedText
import app.ui.util.setOnClick
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumCategoryClickType
import home.adapter.InfoOutletAdapter

class OutletViewHolder : BaseViewHolder<Outlet> {
    private val binding: OutletItemBinding
    private val onOutletClick: (EnumCategoryClickType, Any) -> Unit

    constructor(
        binding: OutletItemBinding,
        onOutletClick: (EnumCategoryClickType, Any) -> Unit
    ) : super(binding.root) {
        this.binding = binding
        this.onOutletClick = onOutletClick
    }

    override fun bind(position: Int, data: ArrayList<Outlet>) {
        val outlet = data[position]
        with(binding) {
            image.loadImageWithDefaults(outlet.imageUrl?:"")
            tvOutletName.text = outlet.outletName?:""
            address.text = outlet.address?:""
            // A null rating counts as 0.0, so null, zero and negative ratings all hide the label.
            tvRating.visibility =
                if ((outlet.avgRating ?: 0.0) > 0.0) View.VISIBLE else View.GONE
            tvRating.text = outlet.avgRating?.toString() ?: ""

            // With GPS off the distance is always hidden, whatever value the outlet carries.
            if (isGpsEnabled(distanceText.context)) {

                // A null distance is formatted as the text "null", but the visibility check below
                // then hides the label.
                distanceText.text =
                    distanceText.context.getString(R.string.res_km, outlet.distance.toString())
                distanceText.applyTextColor(view.context.getColor(R.color.color_white_f1f1f1))
                distanceText.visibility =
                    if (outlet.distance != null) View.VISIBLE else View.GONE
            } else {
                distanceText.visibility = View.GONE
            }
            // With null tags the nested list is not reassigned, so a recycled card keeps the tags
            // from its earlier bind.
            outlet.tags?.let { tags ->
                val orderByStatusAdapter = InfoOutletAdapter(view.context)
                tagsList.adapter = orderByStatusAdapter
                orderByStatusAdapter.setItems(tags)
            }
            // Set again on every bind so the click reports the outlet now shown.
            root.setOnClick {
                onOutletClick.invoke(EnumCategoryClickType.OUTLET_CLICK, outlet)
            }
        }
        // bold the portion of string
        val list = arrayListOf(Pair(outlet.textToBold, BoldSpanFactory()))

        // highlight text
        binding.tvOutletName.setHighlightedText(
            list, R.color.color_green_008755, false, true
        )

    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
