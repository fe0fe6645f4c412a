/*
 * Lists plain category name strings, one text row each, with no click callback. onCreateViewHolder
 * inflates the row and wraps its tvCategory view in a binding for TextItemViewHolder. Binding
 * passes the position and the full items list.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.TextItemBinding as ItemMerchantCategoryBinding
import androidx.recyclerview.widget.RecyclerView
import alraro.esaad.ae.esaad_alraro.R
import ui.adapters.TextItemViewHolder
import androidx.viewbinding.ViewBindings as ViewFinder

class MerchantCategoryAdapter(context: Context) : BaseListAdapter<String>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<String>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_merchant_category, parent, false)
        // If tvCategory exists but is not a MaterialTextView, the as-cast throws
        // ClassCastException. If tvCategory is missing, the result is null and the
        // NullPointerException below is thrown.
        val categoryText = ViewFinder.findChildViewById(view, R.id.tvCategory) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCategory))
        return TextItemViewHolder(ItemMerchantCategoryBinding(view as ConstraintLayout, categoryText))
    }

}
