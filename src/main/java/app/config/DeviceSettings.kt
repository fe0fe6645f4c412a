package app.config

/** What the user turned off on the device for the SDK. */
class DeviceSettings
