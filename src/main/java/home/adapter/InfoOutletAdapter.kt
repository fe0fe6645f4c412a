/*
 * Shows offer tags as text chips, each coloured from its own background and text colour strings.
 * The list is replaced as a whole: every setter funnels into setItems, which swaps the adapter's
 * items and redraws all rows. Each holder reads its tag by position from that same list.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import alraro.esaad.ae.esaad_alraro.R
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.util.parseColorOrDefault
import home.sections.OfferTag

/** An outlet's or merchant's tags (such as "20% off"), each in its own colours, in a row. */
class InfoOutletAdapter(context: Context) : BaseListAdapter<OfferTag>(context) {

    fun setItems(tags: List<OfferTag>) {
        // Clearing first makes each call replace rather than append; an empty list leaves no
        // chips.
        items.clear()
        items.addAll(tags)
        notifyDataSetChanged()
    }

    fun setTags(tags: List<OfferTag>) = setItems(tags)

    fun updateItems(tags: List<OfferTag>) = setItems(tags)

    fun updateList(tags: List<OfferTag>) = setItems(tags)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false) as TextView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TagViewHolder).bind(position, items)
    }

    class TagViewHolder(private val text: TextView) : BaseViewHolder<OfferTag>(text) {
        override fun bind(position: Int, data: ArrayList<OfferTag>) {
            val tag = data[position]
            text.text = tag.text.orEmpty()
            text.setBackgroundColor(parseColorOrDefault(tag.bgColor))
            text.setTextColor(parseColorOrDefault(tag.textColor))
        }
    }
}
