/*
 * Binds one search suggestion string with an icon and a tap handler, both chosen by isRecent.
 * Recent entries get the recent icon and report RECENT. All others, the default, get the trending
 * icon and report TRENDING. The suggestion text itself is passed as the item.
 */
package ui.adapters

import app.ui.binding.HeaderBinding
import app.common.BaseViewHolder
import alraro.esaad.ae.esaad_alraro.R
import androidx.core.content.ContextCompat
import enums.EnumSearchType
import app.ui.util.setOnClick

class SearchViewHolder(
    private val binding: HeaderBinding,
    private val onSearchClick: ((type: EnumSearchType, item: Any) -> Unit),
    private val isRecent: Boolean = false
) : BaseViewHolder<String>(binding.root) {
    override fun bind(position: Int, data: ArrayList<String>) {
        val drawable = ContextCompat.getDrawable(
            itemView.context, if (isRecent) {
                R.drawable.ic_recent_search
            } else {
                R.drawable.ic_trending_search
            }
        )

        val bannerItem = data[position]
        binding.title.apply {
            // The icon goes on the left of the title at its intrinsic size, replacing any other
            // compound drawables.
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            text = bannerItem
        }

        binding.root.setOnClick {
            onSearchClick(
                if (isRecent) {
                    EnumSearchType.RECENT
                } else {
                    EnumSearchType.TRENDING
                }, bannerItem
            )
        }
    }
}
