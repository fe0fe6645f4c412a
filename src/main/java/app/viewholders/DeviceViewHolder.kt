/*
 * Binds one linked-device row, comparing its uid with the app component's device id to label the
 * current device. Active devices show the "active" string; other devices show their last activity
 * and lose their compound drawables. Clicking remove hands the device to the callback.
 */
package app.viewholders

import androidx.core.view.isVisible
import app.common.BaseViewHolder
import app.ui.binding.DeviceItemBinding
import app.ui.util.getAppComponent
import app.ui.util.loadImage
import app.ui.util.parseBoolean
import app.ui.util.setOnClick
import alraro.esaad.ae.esaad_alraro.R
import model.LinkedDevice

class DeviceViewHolder(
    private val binding: DeviceItemBinding,
    private val onRemoveClick: (device: LinkedDevice) -> Unit,
) : BaseViewHolder<LinkedDevice>(binding.root) {

    override fun bind(position: Int, data: ArrayList<LinkedDevice>) {
        val device = data[position]

        val isCurrent = (device.deviceUid == binding.tvDeviceName.context.getAppComponent().deviceId)
        // A null active flag counts as inactive.
        val active = (device.active == true)

        binding.ivDevice.loadImage(
            device.icon.orEmpty()
        )
        binding.tvDeviceName.text = if (isCurrent) {
            binding.tvDeviceName.context.getString(R.string.res_this_device, device.platform)
        } else {
            device.platform
        }

        binding.tvActive.apply {

            text = if (active) {
                context.getString(R.string.active)
            } else {
                // Inactive rows drop the status icons and show the last-activity text instead.
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                device.lastActivity
            }
        }

        binding.btnRemove.apply {
            // The remove button shows only for other devices, and only when the configs'
            // enableRemoveDevice value parses as true.
            isVisible = !isCurrent && binding.btnRemove.context.getAppComponent()
                .successData?.configs?.enableRemoveDevice.parseBoolean()

            setOnClick {
                onRemoveClick.invoke(device)
            }
        }
    }
}
