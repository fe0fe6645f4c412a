/*
 * Builds a list in which every row uses one card kind, fixed by the viewType given to the
 * constructor: 4 gives a brand avatar card from item_feature_brand, and any other value gives an
 * offer card. The per-position type RecyclerView passes in plays no part. updateItems swaps the
 * whole list and redraws it, and each holder's bind receives its position with the full list so it
 * can pick its own entry.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.AvatarBinding
import app.ui.binding.ShowAllOfferItemBinding
import enums.EnumHomeClickType
import home.cards.BrandViewHolder
import cards.ShowAllOfferViewHolder
import home.sections.SectionItem
import androidx.viewbinding.ViewBindings as ViewFinder
import com.google.android.material.imageview.ShapeableImageView
import alraro.esaad.ae.esaad_alraro.R

class FeatureAdapter(
    context: Context, private val viewType: Int,
    onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseListAdapter<SectionItem>(context) {
    private val homeClickListener: (EnumHomeClickType, Any) -> Unit = onHomeClick

    /**
     * Both branches leave items holding exactly newItems in the same order; the empty check only
     * skips a clear that would change nothing.
     */
    fun updateItems(newItems: List<SectionItem>) {
        if (items.isEmpty()) {
            items.addAll(newItems)
        } else {
            items.clear()
            items.addAll(newItems)
        }
        // Every visible row is rebound at once, with no per-row change animation.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<SectionItem>?)!!.bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is chosen by the type given to the constructor
        return when (this.viewType) {
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_feature_brand, parent, false
                )
                val id = R.id.ivIcon
                // If ivIcon is absent the lookup yields null and a NullPointerException is thrown
                // naming the id, such as "Missing required view with ID: <package>:id/ivIcon".
                val icon = ViewFinder.findChildViewById(view, id) as ShapeableImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                id
                            )
                        )
                    )
                // The layout's root must be a ConstraintLayout or this cast throws.
                val binding = AvatarBinding(view as ConstraintLayout, icon)
                BrandViewHolder(binding, homeClickListener)
            }

            // 11 builds the same offer card as the default branch.
            11 -> ShowAllOfferViewHolder(
                ShowAllOfferItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ), homeClickListener
            )

            else -> ShowAllOfferViewHolder(
                ShowAllOfferItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ), homeClickListener
            )
        }
    }
}
