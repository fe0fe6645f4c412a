/*
 * Binds a home section made of a title, an optional show-all link, a typed item list and a footer
 * list. The show-all link and both adapters send taps through the same click callback, with
 * SHOW_ALL carrying the whole section. Each bind builds new adapters, so a list's contents come
 * only from the section being bound.
 */
package app.home

import home.adapter.HomeFooterAdapter as FooterAdapter
import home.adapter.ViewTypeAdapter
import android.view.View
import app.common.BaseViewHolder
import binding.FaqSectionBinding as MixedSectionBinding
import enums.EnumHomeClickType
import home.sections.Section
import util.getSectionType
import app.ui.util.setOnClick

class MixedSectionViewHolder(val binding: MixedSectionBinding, val onHomeClick: (EnumHomeClickType, Any?) -> Unit) :
    BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        binding.title.text = item.title ?: ""
        // Only an explicit true shows the link; null or false hide it.
        binding.tvShowAll.visibility = if (item.showAll == true) View.VISIBLE else View.GONE
        binding.tvShowAll.setOnClick { onHomeClick(EnumHomeClickType.SHOW_ALL, item) }

        item.sectionItems?.let { services ->
            val adapter = ViewTypeAdapter(itemView.context, item.sectionIdentifier?.getSectionType() ?: 8, onHomeClick)
            binding.items.adapter = adapter
            adapter.updateItems(services)
        }

        item.footer?.items?.let { footerItems ->
            val adapter = FooterAdapter(itemView.context, onHomeClick)
            binding.footerList.adapter = adapter
            if (adapter.items.isEmpty()) {
                adapter.items.addAll(footerItems)
            } else {
                adapter.items.clear()
                adapter.items.addAll(footerItems)
            }
            // A full refresh is needed because the footer items were changed directly in the
            // adapter's list rather than through an update method.
            adapter.notifyDataSetChanged()
        }

    }
}
