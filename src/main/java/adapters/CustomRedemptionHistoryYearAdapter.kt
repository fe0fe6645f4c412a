/*
 * Shows the redemption history's years as a list: each row's view is inflated here, and binding is
 * left to the year view holder, which also receives the click callback.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.TitleBinding2
import app.viewholders.YearViewHolder
import com.google.android.material.textview.MaterialTextView
import alraro.esaad.ae.esaad_alraro.R
import model.CustomRedemptionHistoryYear

/**
 * The redemption history's year filter: one chip per year, the chosen one selected; a tap on
 * another year hands it to onYearClick.
 */
class CustomRedemptionHistoryYearAdapter(
    context: Context,
    private val onYearClick: (String) -> Unit,
) : BaseListAdapter<CustomRedemptionHistoryYear>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_redemption_year, parent, false)
        // The layout's root is cast to ConstraintLayout and must hold a tvYear text view; a
        // different root type fails here with a ClassCastException.
        return YearViewHolder(TitleBinding2(root as androidx.constraintlayout.widget.ConstraintLayout, root.findViewById<MaterialTextView>(R.id.tvYear)), onYearClick)
    }

    /**
     * The holder gets the position and the whole item list, and reads its own entry itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<CustomRedemptionHistoryYear>).bind(position, items)
    }
}
