/*
 * Binds one merchant offer card with its image, name, address, validity, rating, favourite toggle,
 * distance, tags and special-offer badge. Card taps go straight to onMerchantClick as MERCHANT.
 * Favourite toggles reach onMerchantClick through a CheckedChangeListener with code 0, which is
 * attached only after the checkbox shows the stored state.
 */
package ui.adapters

import android.view.Gravity
import android.view.View
import app.ui.binding.OfferItemBinding
import app.common.BaseViewHolder
import alraro.esaad.ae.esaad_alraro.R
import app.merchant.CategoryMerchants
import home.adapter.InfoOutletAdapter
import enums.EnumCategoryClickType
import app.ui.util.getAppComponent
import app.ui.util.isGpsEnabled
import app.ui.util.isRtl
import util.loadImageWithDefaults
import app.ui.util.setOnClick

class MerchantViewHolder(
    private val binding: OfferItemBinding,
    val onMerchantClick: ((type: EnumCategoryClickType, item: Any) -> Unit)
) : BaseViewHolder<CategoryMerchants>(binding.root) {

    override fun bind(position: Int, data: ArrayList<CategoryMerchants>) {
        val item = data[position]

        binding.background.loadImageWithDefaults(item.imageUrl ?: "")
        binding.outletName.text = item.outletName ?: ""
        binding.address.text = item.address ?: ""
        binding.validity.apply {
            text = item.validTillDate ?: ""
            // In right-to-left layouts, the validity text is forced left-to-right and aligned to
            // the end.
            if (isRtl()) {
                textDirection = View.TEXT_DIRECTION_LTR
                gravity = Gravity.END
            }
        }

        binding.rating.apply {
            // The rating shows only when it is above zero. For example, 4.5 is shown, while 0.0 or
            // null hides it. The text is still set and becomes empty for null.
            visibility = if (item.avgRating != null && (item.avgRating ?: 0.0) > 0.0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = item.avgRating?.toString() ?: ""
        }

        binding.favourite.apply {
            // Clearing the listener first keeps the isChecked assignment below from firing a
            // favourite click for the item being bound.
            setOnCheckedChangeListener(null)
            isChecked = item.isFavourite == true
        }

        binding.distance.apply {
            if (isGpsEnabled(context)) {
                // Here item.distance.toString() gives "null" for a missing distance, but the next
                // lines hide the view in that case.
                text = itemView.context.getString(R.string.res_km, item.distance.toString())
                setTextColor(itemView.context.getColor(R.color.color_white_f1f1f1))
                visibility = if (item.distance != null) View.VISIBLE else View.GONE
            } else {
                visibility = View.GONE
            }
        }

        val outlets = item.tags
        // Each bind with tags creates a fresh InfoOutletAdapter for the tags list.
        if (outlets != null) {

            val infoOutletAdapter = InfoOutletAdapter(itemView.context)
            binding.tags.adapter = infoOutletAdapter
            infoOutletAdapter.setTags(outlets)
        }
        binding.specialOffer.visibility = if (item.isSpecial == true) View.VISIBLE else View.GONE

        // The badge image URL comes from the app component's config. If any link in that chain is
        // null, no badge image is loaded.
        val component =
            binding.root.context.getAppComponent().getSuccessData()
        component?.configs?.specialOfferTagImageUrl?.let {
            binding.specialOffer.loadImageWithDefaults(it)
        }
        binding.cardView.setOnClick {
            onMerchantClick(EnumCategoryClickType.MERCHANT, item)
        }

        binding.favourite.setOnCheckedChangeListener(CheckedChangeListener(this, item, 0))
    }
}
