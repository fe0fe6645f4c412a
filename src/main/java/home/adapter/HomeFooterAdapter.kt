/*
 * Displays footer items in a RecyclerView, one FooterViewHolder per row, each given onHomeClick
 * for its taps, whose payload may be null. onBindViewHolder passes the whole items list from
 * BaseListAdapter to the holder with the position.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.FooterItemBinding
import enums.EnumHomeClickType
import alraro.esaad.ae.esaad_alraro.R
import home.cards.FooterViewHolder
import home.sections.FooterItems

class HomeFooterAdapter(
    context: Context,
    private val onHomeClick : (EnumHomeClickType, Any?) -> Unit
) : BaseListAdapter<FooterItems>(context) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<FooterItems>).bind(position, items)
    }

    /**
     * The type argument is not read, so every row inflates the footer layout, unattached to
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FooterViewHolder(
            FooterItemBinding.bind(
                inflater.inflate(
                    R.layout.item_home_footer,
                    parent,
                    false
                )
            ), onHomeClick)
    }
}
