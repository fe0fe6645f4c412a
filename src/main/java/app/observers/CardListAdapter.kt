/*
 * Turns each card of the fragment's list into a row built from its widgets, and loads the card's
 * image on the image loader's executor. Rows are recycled, so every bind resets each view it sets,
 * and a tag on the image view ties a late bitmap to its card. The fragment owns the list and
 * handles dismissal.
 */
package app.observers

import alraro.esaad.ae.esaad_alraro.R
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.cardsui.ActionHandler
import app.cardsui.AsyncImageLoader
import app.cardsui.DateUtils
import cards2.Card
import model.ViewDimension
import types.WidgetType

/**
 * The inbox rows: a card's image widget, its first text widget as its header, the other text
 * widgets as its message, its time and its button widget. A tap on the row runs the card's
 * (container) actions, a tap on the button the button's; its mark dismisses it.
 */
class CardListAdapter(private val fragment: CardListFragment) : RecyclerView.Adapter<CardListAdapter.CardHolder>() {

    /**
     * dismissCard in the fragment removes entries from this list and sends the matching notify
     * call.
     */
    var items: MutableList<Card> = mutableListOf()

    /**
     * Lazy because fragment.sdkInstance is set only in onViewCreated; reading it when the adapter
     * is built would throw.
     */
    private val imageLoader by lazy { AsyncImageLoader(fragment.sdkInstance) }

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivCardImage)
        val header: TextView = view.findViewById(R.id.tvCardHeader)
        val message: TextView = view.findViewById(R.id.tvCardMessage)
        val time: TextView = view.findViewById(R.id.tvCardTime)
        val button: TextView = view.findViewById(R.id.tvCardButton)
        val dismiss: View = view.findViewById(R.id.tvCardDismiss)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = items[position]
        val sdkInstance = fragment.sdkInstance
        val containers = card.template.containers
        val widgets = containers.flatMap { it.widgetList }
        // Text widgets from every container, in order, as trimmed plain text: with Sale, Today and
        // Only, the header is Sale and the message is Today and Only on two lines; with none, both
        // are empty.
        val texts = widgets.filter { it.widgetType == WidgetType.TEXT }.map { html(it.content) }
        holder.header.text = texts.firstOrNull() ?: ""
        holder.message.text = texts.drop(1).joinToString("\n")
        holder.time.text = DateUtils.formatTime(sdkInstance, card.metaData.updatedTime * 1000)
        val image = widgets.firstOrNull { it.widgetType == WidgetType.IMAGE }
        // Clears the recycled view's previous picture and tags the view with this card, so
        // showImage drops a bitmap that arrives after the row was rebound.
        holder.image.setImageDrawable(null)
        holder.image.setTag(R.id.ivCardImage, card.cardId)
        holder.image.visibility = if (image == null) View.GONE else View.VISIBLE
        if (image != null) {
            // Passes the screen width in pixels with height 0; showImage scales by that width
            // alone.
            imageLoader.executor.submit(imageLoader.LoadImageTask(
                holder.itemView.context, image.content, holder.image,
                ViewDimension(holder.itemView.resources.displayMetrics.widthPixels, 0), card.cardId,
                { view: ImageView, bitmap: Bitmap, dimension: ViewDimension -> showImage(view, bitmap, dimension, card.cardId) }
            ))
        }
        val button = widgets.firstOrNull { it.widgetType == WidgetType.BUTTON }
        holder.button.visibility = if (button == null) View.GONE else View.VISIBLE
        holder.button.text = button?.let { html(it.content) } ?: ""
        // Set on every bind, replacing the previous card's listener; with no button widget it does
        // nothing.
        holder.button.setOnClickListener {
            if (button != null) ActionHandler(sdkInstance).executeActions(fragment.requireActivity(), button.actionList, card, 0)
        }
        holder.dismiss.setOnClickListener { fragment.dismissCard(card) }
        holder.itemView.setOnClickListener {
            ActionHandler(sdkInstance).executeActions(fragment.requireActivity(), containers.flatMap { it.action }, card, 0)
        }
    }

    /**
     * Shown on the main thread, scaled to the width given (the height follows the image's ratio),
     * unless the view has been bound to another card since.
     */
    private fun showImage(view: ImageView, bitmap: Bitmap, dimension: ViewDimension, cardId: String) {
        val scaled = if (dimension.width > 0 && bitmap.width > 0) {
            // Integer math on the caller's thread, before the post: 400 by 300 at width 1080 gives
            // 300*1080/400 = 810 high.
            Bitmap.createScaledBitmap(bitmap, dimension.width, bitmap.height * dimension.width / bitmap.width, true)
        } else bitmap
        view.post { if (view.getTag(R.id.ivCardImage) == cardId) view.setImageBitmap(scaled) }
    }

    /**
     * toString drops the spans, and trim strips the whitespace that block tags leave.
     */
    private fun html(content: String) = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
}
