/*
 * Lists merchant outlets as radio-button rows. Each row is an OutletRadioViewHolder given the
 * rbName button and onOutletSelected, which takes a MerchantOutlet. Binding passes the position
 * and the whole items list.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.RadioItemBinding
import alraro.esaad.ae.esaad_alraro.R
import app.merchant.MerchantOutlet
import androidx.recyclerview.widget.RecyclerView
import ui.adapters.OutletRadioViewHolder as OutletViewHolder
import androidx.viewbinding.ViewBindings as ViewFinder

class OutletAdapter(context: Context, private val onOutletSelected: (MerchantOutlet) -> Unit) :
    BaseListAdapter<MerchantOutlet>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<MerchantOutlet>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_change_outlet, parent, false)
        // The cast throws ClassCastException if rbName is not a MaterialRadioButton. If rbName is
        // absent, the NullPointerException names it.
        val nameButton = ViewFinder.findChildViewById(view, R.id.rbName) as MaterialRadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rbName))
        // item_change_outlet's root must be a ConstraintLayout or this cast fails.
        return OutletViewHolder(RadioItemBinding(view as ConstraintLayout, nameButton), onOutletSelected)
    }

}
