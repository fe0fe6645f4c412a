/*
 * Shows category banners as image rows. Each row is inflated, its banner image is found, and the
 * row binding goes to BannerViewHolder along with the click callback, which takes a click type and
 * arbitrary data. updateItems replaces the items list inherited from BaseListAdapter and redraws
 * everything. onBindViewHolder passes the position and the whole list to the holder.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.ImageItemBinding
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumCategoryClickType
import app.merchant.CategoryBanner
import ui.adapters.BannerViewHolder
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewFinder

class BannerCategoryAdapter(context: Context,
                            private val onCategoryClick: (type: EnumCategoryClickType, data : Any) -> Unit) :
    BaseListAdapter<CategoryBanner>(context) {

    /**
     * Both branches leave items holding exactly newList's entries, so an empty newList empties the
     * adapter.
     */
    fun updateItems(newList: List<CategoryBanner>) {
        if (items.isEmpty()) {
            items.addAll(newList)
        } else {
            items.clear()
            items.addAll(newList)
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<CategoryBanner>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_child_category_banner, parent, false)
        // If the inflated layout has no ivBanner, this throws a NullPointerException that names
        // the missing resource.
        val bannerImage = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.ivBanner)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivBanner))
        return BannerViewHolder(ImageItemBinding(view as ConstraintLayout, bannerImage), onCategoryClick)
    }
}
