/*
 * Attribute keeps a value of any type tagged USER or DEVICE, while DeviceAttribute holds its value
 * already as text.
 */
package model

/** A user or device attribute as the SDK tracks it. */
class Attribute(val name: String, val value: Any, val type: AttributeType)

enum class AttributeType {
    USER,
    DEVICE
}

/** A device attribute as it was last sent, its value as text. */
class DeviceAttribute(val name: String, val value: String)
