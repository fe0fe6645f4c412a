package app.gallery

import app.common.BaseViewHolder
import app.ui.binding.GalleryItemBinding
import util.loadImageWithDefaults
import app.ui.util.setOnClick
import alraro.esaad.ae.esaad_alraro.R

/**
 * The GalleryViewHolder shows one image thumbnail of the gallery list.
 *
 * @property binding binding of the gallery item view.
 */
class GalleryViewHolder(
    private val binding: GalleryItemBinding,
    private val onGalleryClick: (view: String, position: Int) -> Unit
) : BaseViewHolder<String>(binding.root) {


    /**
     * Index of the thumbnail drawn as selected; bind compares each position against it, so
     * rebinding is needed after it changes.
     */
    var selectedPosition = 0

    /**
     * Function to bind data to view.
     * Prepares the view with [data] at a specific [position] on adapter.
     */
    override fun bind(position: Int, data: ArrayList<String>) {
        val url = data[position]
        binding.apply {
            cvRoot.isSelected = position == selectedPosition
            // The selected thumbnail is drawn larger and not shifted down.
            if (cvRoot.isSelected) {

                // Layout params are mutated in place without requestLayout, so the new size takes
                // effect on the next layout pass.
                cvRoot.layoutParams.width = cvRoot.context.resources.getDimension(R.dimen.d_96).toInt()
                cvRoot.layoutParams.height = cvRoot.context.resources.getDimension(R.dimen.d_82).toInt()
                cvRoot.translationY = 0f

            }else{
                cvRoot.layoutParams.width = cvRoot.context.resources.getDimension(R.dimen.d_76).toInt()
                cvRoot.layoutParams.height = cvRoot.context.resources.getDimension(R.dimen.d_64).toInt()
                // Unselected thumbnails are pushed down 25 pixels so their bottoms line up lower
                // than the larger selected one.
                cvRoot.translationY = 25f
            }
            ivImage.loadImageWithDefaults(url)
            // The click reports the url and position captured at bind time.
            cvRoot.setOnClick {
                onGalleryClick.invoke(url, position)
            }
        }

    }

}
