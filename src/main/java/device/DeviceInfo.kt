package device

/** The device as the SDK's server knows it: its unique id. */
class DeviceInfo(val uniqueId: String)
