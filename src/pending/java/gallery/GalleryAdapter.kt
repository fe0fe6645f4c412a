package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.gallery.GalleryViewHolder
import app.ui.binding.ItemImageBinding

/**
 * position is the selected index handed to every holder, distinct from the bind position
 * parameter.
 */
class GalleryAdapter(context: Context, var position: Int = 0, val onGalleryClick: (url: String?, pos: Int) -> Unit) : BaseListAdapter(context) {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Any holder that is not a GalleryViewHolder throws here; runCatching swallows that and
        // binding still proceeds.
        runCatching { (holder as GalleryViewHolder).selectedPosition = this.position }
        holder.bind(position, this.items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GalleryViewHolder(ItemImageBinding.inflate(LayoutInflater.from(parent.context),parent,false),onGalleryClick)
}
