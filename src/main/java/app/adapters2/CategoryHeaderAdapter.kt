/*
 * Lists merchant categories. Each row is a MerchantViewHolder built from an inflated
 * OfferItemBinding and given the click callback. Binding hands the holder its position and the
 * whole items list.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.OfferItemBinding
import enums.EnumCategoryClickType
import androidx.recyclerview.widget.RecyclerView
import app.merchant.CategoryMerchants
import ui.adapters.MerchantViewHolder

class CategoryHeaderAdapter(
    context: Context,
    private val onCategoryClick: (type: EnumCategoryClickType, data: Any) -> Unit
) : BaseListAdapter<CategoryMerchants>(context) {

    /**
     * The unchecked cast relies on onCreateViewHolder producing a BaseViewHolder for
     * CategoryMerchants.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<CategoryMerchants>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MerchantViewHolder(
        OfferItemBinding.inflate(LayoutInflater.from(parent.context), parent),
        onCategoryClick
    )

}
