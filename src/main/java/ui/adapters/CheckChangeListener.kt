/*
 * Handles check changes for three kinds of radio row, chosen by type: outlet rows (0), filter rows
 * (1) and delete-reason rows (2 or any other value). Each branch keeps a single selection by
 * clearing the flag on every item of the shared list and setting it on this row's item. It then
 * asks the holder's adapter to redraw, so the other buttons pick up the cleared flags. The first
 * constructor serves outlet and filter holders with the caller's type. The second fixes type at 2
 * and swaps roles: subject holds the view holder and thiz holds the reason.
 */
package ui.adapters

import android.os.Parcelable
import android.widget.CompoundButton
import androidx.core.view.isVisible
import app.common.BaseViewHolder
import app.merchant.FiltersItem
import app.merchant.MerchantOutlet
import app.account.model.DeleteReasons
import app.viewholders.ReasonWithOtherViewHolder
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumFiltersClickType
import ui.listeners.getTrimmedText
import fonts.FontLoader as FontUtils

class CheckChangeListener : CompoundButton.OnCheckedChangeListener {
    // 0: outlet radio, 1: filter radio, 2: delete reason
    val type: Int
    /**
     * The row's model item for types 0 and 1, or the view holder for type 2.
     */
    val subject: Any
    /**
     * Every item shown by the same adapter; its elements are cast to the branch's model type.
     */
    val list: List<*>
    /**
     * The view holder for types 0 and 1, or the DeleteReasons item for type 2.
     */
    val thiz: Any

    constructor(item: Parcelable, list: ArrayList<*>, holder: BaseViewHolder<*>, type: Int) {
        this.type = type
        this.subject = item
        this.list = list
        this.thiz = holder
    }

    constructor(holder2: ReasonWithOtherViewHolder,holder: DeleteReasons
                ,reasons: java.util.ArrayList<DeleteReasons>) {
        this.type = 2
        this.subject = holder2
        this.thiz = holder
        this.list = reasons
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when(type){
            0->{
                val outlet = subject as MerchantOutlet
                val outletRadioViewHolder =
                    thiz as OutletRadioViewHolder
                // An outlet that is already checked causes nothing, so onOutletSelected and the
                // redraw run only when the selection actually moves.
                if(!outlet.isChecked) {
                    list.forEach { i -> (i as MerchantOutlet).isChecked = false }
                    outlet.isChecked = true
                    outletRadioViewHolder.onOutletSelected.invoke(outlet)
                    outletRadioViewHolder.bindingAdapter?.notifyDataSetChanged()
                }
            }
            1->{
                val filtersItem = subject as FiltersItem
                val holder =
                    thiz as FilterRadioViewHolder
                // The flags are reset only when the model disagrees with the button. The callback
                // fires only on a check, but the redraw below runs on every change.
                if (filtersItem.isSelected != isChecked) {
                    list.forEach { i -> (i as FiltersItem).isSelected = false }
                    filtersItem.isSelected = true
                }
                if(isChecked)
                    holder.filtersClickListener.invoke(
                        EnumFiltersClickType.RADIO_CHANGED, filtersItem
                    )
                holder.bindingAdapter?.notifyDataSetChanged()
            }
            else->{
                val holder = subject as ReasonWithOtherViewHolder
                val reason = thiz as DeleteReasons
                val view = holder.view
                val binding = holder.binding

                if(isChecked){
                    binding.radioButton.typeface =
                        FontUtils.getFont(R.font.dubai_bold, view.context)
                    // The free-text box is shown only for the reason whose type is "OTHER". On
                    // uncheck only the font changes, and the box's visibility is left as it was.
                    binding.etReason.isVisible = reason.reasonType == "OTHER"
                }
                else
                    binding.radioButton.typeface =
                        FontUtils.getFont(R.font.dubai_regular, view.context)

                if(!reason.isChecked) {
                    list.forEach { i -> (i as DeleteReasons).isChecked = false }
                    reason.isChecked = true
                    holder.bindingAdapter?.notifyDataSetChanged()
                }

                // Runs on both check and uncheck. It passes empty strings for a null text or type,
                // along with the box's current trimmed text.
                holder.onSelectReason.invoke(
                    reason.reasonText?:"", reason.reasonType?:"",
                    binding.etReason.getTrimmedText()
                )
            }
        }
    }
}
