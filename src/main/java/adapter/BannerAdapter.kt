/*
 * Builds each banner page on demand as a new image view that fills the pager, loads the slide's
 * image into it and wires its tap to the click callback; the view itself serves as the page key.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.imageview.ShapeableImageView
import enums.EnumHomeClickType
import home.sections.SectionItem
import util.loadImageWithDefaults
import app.ui.util.setOnClick

/**
 * The home banner pager: one image page per slide; a tap sends the slide as an ITEM_CLICK.
 */
class BannerAdapter(
    private val context: Context,
    private val slides: List<SectionItem>,
    private val onHomeClick: (EnumHomeClickType, Any?) -> Unit
) : PagerAdapter() {

    override fun getCount() = slides.size

    /**
     * Identity holds because instantiateItem returns the very view it added, so the pager matches
     * pages to views without any lookup.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = slides[position]
        val image = ShapeableImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.contentDescription = slide.title
        image.loadImageWithDefaults(slide.imageUrl.orEmpty())
        image.setOnClick { onHomeClick(EnumHomeClickType.ITEM_CLICK, slide) }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast cannot fail for pages from this adapter, since instantiateItem only ever
        // returns a View; removing it lets the pager drop off-screen pages.
        container.removeView(`object` as View)
    }
}
