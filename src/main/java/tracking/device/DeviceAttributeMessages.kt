/*
 * Log messages for device attribute tracking. Each is prefixed with its handler's tag and built
 * only when invoked.
 */
package tracking.device

import model.Attribute
import tracking.DeviceAttributeHandler

class TrackDeviceAttributeMessage(private val handler: DeviceAttributeHandler, private val attribute: Attribute, private val force: Boolean) : () -> String {
    /**
     * Shows the attribute's name and value, and whether the send was forced.
     */
    override fun invoke() = "${handler.tag} trackDeviceAttribute() : ${attribute.name} = ${attribute.value}, forced: $force"
}

class AttributeChangedMessage(private val handler: DeviceAttributeHandler) : () -> String {
    override fun invoke() = "${handler.tag} trackDeviceAttribute() : Attribute changed, will send"
}

class AttributeUnchangedMessage(private val handler: DeviceAttributeHandler) : () -> String {
    override fun invoke() = "${handler.tag} trackDeviceAttribute() : Attribute unchanged, not sent"
}

class DeviceAttributeErrorMessage(private val handler: DeviceAttributeHandler) : () -> String {
    /**
     * The text ends at the colon and carries no error detail of its own.
     */
    override fun invoke() = "${handler.tag} trackDeviceAttribute() : "
}
