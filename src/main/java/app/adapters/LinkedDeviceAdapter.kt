/*
 * Lists LinkedDevice entries, each in a DeviceViewHolder that calls onRemoveClick with its own
 * device. Rows bind by position from the items list of BaseListAdapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.DeviceItemBinding as LinkedDeviceItemBinding
import app.viewholders.DeviceViewHolder
import model.LinkedDevice

class LinkedDeviceAdapter(
    context: Context,
    private val onRemoveClick: (model: LinkedDevice) -> Unit,
) : BaseListAdapter<LinkedDevice>(context) {

    val itemList = ArrayList<LinkedDevice>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val countryViewHolder = holder as BaseViewHolder<LinkedDevice>
        countryViewHolder.bind(
            position, items
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With false the row is not attached here, because the RecyclerView adds each row itself;
        // with true it would also be attached at inflation.
        val binding = LinkedDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DeviceViewHolder(binding, onRemoveClick)
    }
}
