/*
 * Shows guest home section items in a RecyclerView where every row uses the single view type given
 * at construction. updateItems replaces the whole list and redraws, onCreateViewHolder picks a
 * card holder for that type, and onBindViewHolder casts the holder to BaseViewHolder and passes it
 * the position and the full item list.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.GuestProgramItemBinding
import app.ui.binding.IconTextItemBinding
import app.ui.binding.TextIconItemBinding
import alraro.esaad.ae.esaad_alraro.R
import home.cards.BannerViewHolder
import home.cards.IconTextViewHolder
import home.cards.TextIconViewHolder
import home.sections.SectionItem

class GuestStatsAdapter(
    context: Context,
    private val viewType: Int
) : BaseListAdapter<SectionItem>(context)
{
    /**
     * Either branch leaves items holding list's contents in list order; notifyDataSetChanged then
     * rebinds all visible rows without item animations.
     */
    fun updateItems(list: List<SectionItem>) {
        if (items.isEmpty())
            items.addAll(list)
        else {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Every position reports the constructor's viewType, so onCreateViewHolder always receives
     * that value and one adapter never mixes card kinds.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<SectionItem>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (type) {
            10 -> {
                val view = inflater.inflate(R.layout.item_guest_stats, parent, false)
                val holder = IconTextViewHolder(IconTextItemBinding.bind(view))
                // each stats card takes 40% of the screen width, with left and right margins
                val margin = parent.context.resources.getDimensionPixelSize(R.dimen.d_16)
                // On a 1080-pixel-wide screen this is 432.0, which toInt truncates to 432 pixels;
                // the d_16 margins sit outside that width.
                val widthFactor = parent.context.resources.displayMetrics.widthPixels * 0.40
                val marginLayoutParams = ViewGroup.MarginLayoutParams(
                    widthFactor.toInt(),
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                marginLayoutParams.leftMargin = margin
                marginLayoutParams.rightMargin = margin
                marginLayoutParams.topMargin = 0
                marginLayoutParams.bottomMargin = 0
                // Replacing layoutParams drops whatever width, height or margins the layout file
                // gave the root view.
                view.layoutParams = marginLayoutParams
                holder
            }
            // Type 9 keeps the offer layout's own params; 6 and any other type fall back to the
            // same banner holder.
            9 -> TextIconViewHolder(
                TextIconItemBinding.bind(inflater.inflate(R.layout.item_guest_offer, parent, false))
            )
            6 ->
                BannerViewHolder(
                    GuestProgramItemBinding.inflate(inflater, parent)
                )
            else -> BannerViewHolder(GuestProgramItemBinding.inflate(inflater, parent))
        }
    }
}
