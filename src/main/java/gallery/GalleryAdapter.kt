/*
 * Lists gallery thumbnail urls in a RecyclerView. Each bind first copies the selected index into
 * the holder, then hands it the whole list and its row. setSelectedPosition does not notify, so
 * holders already bound keep their old selection until they are rebound.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.gallery.GalleryViewHolder
import app.ui.binding.GalleryItemBinding as ItemImageBinding
import androidx.recyclerview.widget.RecyclerView

class GalleryAdapter(context: Context, var position: Int = 0, val onGalleryClick: (url: String, pos: Int) -> Unit) : BaseListAdapter<String>(context) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // this.position is the selected thumbnail, not the row being bound. If the holder is not a
        // GalleryViewHolder, the failed cast is swallowed and binding still runs.
        runCatching { (holder as GalleryViewHolder).selectedPosition = this.position }
        (holder as BaseViewHolder<String>).bind(position, this.items)
    }

    /** The thumbnail drawn as selected (the holders read it when bound). */
    fun setSelectedPosition(selected: Int) { position = selected }

    /** The thumbnails' urls, in place of the ones shown. */
    fun setList(list: ArrayList<String>) { items.clear(); items.addAll(list); notifyDataSetChanged() }

    /**
     * Every holder receives the same click callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GalleryViewHolder(ItemImageBinding.inflate(LayoutInflater.from(parent.context),parent,false),onGalleryClick)
}
