package app.observers

import alraro.esaad.ae.esaad_alraro.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import cards2.Card
import types.WidgetType

/**
 * The inbox rows: a card's first text widget as its header, the other text widgets as its message,
 * and its button widget's text.
 */
class CardListAdapter : RecyclerView.Adapter<CardListAdapter.CardHolder>() {

    var items: MutableList<Card> = mutableListOf()

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.tvCardHeader)
        val message: TextView = view.findViewById(R.id.tvCardMessage)
        val button: TextView = view.findViewById(R.id.tvCardButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val widgets = items[position].template.containers.flatMap { it.widgetList }
        val texts = widgets.filter { it.widgetType == WidgetType.TEXT }.map { html(it.content) }
        holder.header.text = texts.firstOrNull() ?: ""
        holder.message.text = texts.drop(1).joinToString("\n")
        val button = widgets.firstOrNull { it.widgetType == WidgetType.BUTTON }
        holder.button.visibility = if (button == null) View.GONE else View.VISIBLE
        holder.button.text = button?.let { html(it.content) } ?: ""
    }

    private fun html(content: String) = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
}
