/*
 * Builds a category page from sections, each either a banner strip or a category section.
 * getItemViewType reads each item's sectionIdentifier. onCreateViewHolder then builds either a
 * CategoryViewHolder around a nested banner RecyclerView or a CategoryViewHolder2 from
 * MainSectionBinding, and both get onCategoryClick.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.MainSectionBinding
import app.ui.binding.RecyclerListBinding
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumCategoryClickType
import app.merchant.CategoryListData
import ui.adapters.CategoryViewHolder
import ui.adapters.CategoryViewHolder2 as MainSectionViewHolder
import androidx.viewbinding.ViewBindings as ViewFinder

class ParentCategoryAdapter(context: Context,
                            private val onCategoryClick: (type: EnumCategoryClickType, data : Any) -> Unit) :
    BaseListAdapter<CategoryListData>(context) {

    /**
     * Only "banner_section" yields 1. "category_section" and any unknown identifier yield 2, so an
     * unrecognised section such as "offers" is shown as a category section.
     */
    override fun getItemViewType(position: Int) = when(items[position].sectionIdentifier) {
        "banner_section" -> 1
        "category_section" -> 2
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<CategoryListData>).bind(position, items)
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun submitList(newList: List<CategoryListData>) {
        // Clearing first means no rows from the old list survive, even when newList is shorter or
        // empty.
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.item_parent_category_banner, parent, false)
                // A layout without rvBanner throws a NullPointerException naming that id.
                val bannerList = ViewFinder.findChildViewById<RecyclerView>(view, R.id.rvBanner)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvBanner))
                CategoryViewHolder(RecyclerListBinding(view as ConstraintLayout, bannerList), onCategoryClick)
            }
            // The else branch repeats type 2's holder and is reached only for types
            // getItemViewType never returns.
            2 -> MainSectionViewHolder(MainSectionBinding.inflate(layoutInflater, parent), onCategoryClick)
            else -> MainSectionViewHolder(MainSectionBinding.inflate(layoutInflater, parent), onCategoryClick)
        }

    }

}
