/*
 * Shows gallery images as ViewPager pages, inflating one page per index on demand. Each page loads
 * its url, is mirrored in right-to-left layouts, and reports taps with its url and index. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged from setItems makes the pager
 * rebuild all pages.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.imageview.ShapeableImageView
import alraro.esaad.ae.esaad_alraro.databinding.GallerySliderItemBinding
import app.ui.util.isRtl
import util.loadImageWithDefaults
import app.ui.util.setOnClick

class GalleryPagerAdapter(val context: Context, val onGalleryClick: (String, Int) -> Unit) : PagerAdapter() {
    val items: ArrayList<String> = ArrayList()
    override fun getCount() = items.size

    /**
     * instantiateItem returns the page view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`
    override fun instantiateItem(container: ViewGroup, pos: Int): Any {
        // Inflate the slider item layout and bind its views
        val binding = GallerySliderItemBinding.inflate(LayoutInflater.from(context), container, false)
        val imageView : ShapeableImageView = binding.ivImage
        // pos must be within 0 until items.size.
        items[pos]?.let { imageView.loadImageWithDefaults(it) }
        // Flipping around the Y axis mirrors the image horizontally.
        if (isRtl()) {
            imageView.rotationY = 180f
            imageView.rotationY = 180f
        }
        val itemView: ConstraintLayout = binding.root

        // The lambda reads items[pos] when tapped, so it sees the list at that moment, not at
        // creation.
        itemView.setOnClick { onGalleryClick(items[pos], pos) }
        container.addView(itemView)
        return itemView
    }
    /**
     * Removes the exact view that instantiateItem added for this page.
     */
    override fun destroyItem(container: ViewGroup, pos: Int, `object`: Any) { container.removeView(`object` as View) }
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    /**
     * Both branches leave items holding newList's elements in order. Later changes to newList
     * itself do not reach the adapter.
     */
    fun setItems(newList: ArrayList<String>) {
        if (this.items.isEmpty()) {
            this.items.addAll(newList)
        } else this.items.run { clear(); addAll(newList) }
        notifyDataSetChanged()
    }
}
