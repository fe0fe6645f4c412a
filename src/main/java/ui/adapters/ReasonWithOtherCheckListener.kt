package ui.adapters

import android.widget.CompoundButton
import app.account.model.DeleteReasons
import app.viewholders.ReasonWithOtherViewHolder

/**
 * A delete reason's radio button, under the name its view holder uses: `CheckChangeListener`'s
 * delete-reason kind (ticking a reason makes it the only chosen one in the bold font, shows the
 * text field for OTHER and reports it with the words typed so far).
 */
class ReasonWithOtherCheckListener(
    holder: ReasonWithOtherViewHolder,
    item: DeleteReasons,
    data: ArrayList<DeleteReasons>,
) : CompoundButton.OnCheckedChangeListener by CheckChangeListener(holder, item, data)
