/*
 * Binds one category row: its title, a "show all" link shown only when the category's showAll is
 * true, and a nested RecyclerView filled with the category's merchants through a new
 * CategoryHeaderAdapter. That adapter gets the same click callback this holder was built with, so
 * merchant clicks and the "show all" click both reach one listener. The link reports SHOW_ALL with
 * the whole category as its argument.
 */
package ui.adapters

import android.view.View
import app.adapters2.CategoryHeaderAdapter
import app.common.BaseViewHolder
import app.merchant.CategoryListData
import app.ui.binding.MainSectionBinding
import app.ui.util.setOnClick
import decoration.SpacingItemDecoration
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumCategoryClickType

class CategoryViewHolder2 : BaseViewHolder<CategoryListData> {
    private val categoryClickListener: (EnumCategoryClickType, Any) -> Unit
    private val binding: MainSectionBinding

    constructor(
        binding: MainSectionBinding,
        categoryClickListener: (EnumCategoryClickType, Any) -> Unit
    ) : super(binding.root) {
        this.binding = binding
        this.categoryClickListener = categoryClickListener
    }

    override fun bind(position: Int, data: ArrayList<CategoryListData>) {
        val category = data[position]
        with(binding) {
            titleText.text = category.categoryName
            // showAll is nullable, so both null and false hide the link.
            showAllText.visibility = if (category.showAll == true) View.VISIBLE else View.GONE

            val adapter = CategoryHeaderAdapter(view.context, categoryClickListener)

            // When merchants is null the nested list is left untouched, so a recycled row keeps
            // the adapter and items set by an earlier bind.
            category.merchants?.let { merchants ->
                recyclerView.adapter = adapter
                // Both branches leave the list holding exactly the merchants. The clear only has
                // an effect when the list already held items.
                adapter.items.run {
                    if (isEmpty()) {
                        addAll(merchants)
                    } else {
                        clear()
                        addAll(merchants)
                    }
                }
                adapter.notifyDataSetChanged()
                val spacingInPixels =
                    view.context.resources.getDimension(R.dimen.d_8)
                val spacingInPixels2 =
                    view.context.resources.getDimension(R.dimen.d_6)
                val spacingInPixels3 =
                    view.context.resources.getDimension(R.dimen.d_16)

                // The count check adds the spacing decoration once per RecyclerView. Without it,
                // each rebind of a recycled holder would stack another decoration and widen the
                // gaps.
                if (recyclerView.itemDecorationCount == 0)
                    recyclerView.addItemDecoration(SpacingItemDecoration(
                        spacingInPixels.toInt(),
                        spacingInPixels2.toInt(),
                        spacingInPixels3.toInt(),
                        8,
                        true
                    ))
            }

            // The click handler is set again on every bind so that it captures the category now
            // shown, not one from an earlier bind.
            showAllText.setOnClick {
                categoryClickListener.invoke(EnumCategoryClickType.SHOW_ALL, category)
            }
        }
    }
}
